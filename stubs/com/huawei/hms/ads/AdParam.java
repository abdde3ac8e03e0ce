/*
 * Stand-in for HUAWEI Ads' AdParam (the HMS SDK is not served): an ad request, which carries nothing
 * here.
 */
package com.huawei.hms.ads;

public class AdParam {
    /** The SDK's error code for a request that gets no ad. */
    public static final class ErrorCode {
        public static final int NO_AD = 3;
    }

    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
