package hk.braderix.m6.activity.hkversion.model;

import android.content.Context;

/**
 * The install's facts sent in the push connection's json_form header.
 */
public class PushSetV1Vo extends RequestBaseVo {

    public PushSetV1Vo(Context context) {
        super(context);
    }
}
