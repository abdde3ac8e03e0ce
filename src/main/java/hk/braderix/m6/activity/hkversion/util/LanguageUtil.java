package hk.braderix.m6.activity.hkversion.util;

import java.util.Locale;

/**
 * The device language as "language-COUNTRY", e.g. "zh-CN" or "zh-HK"; also sent as
 * Accept-Language.
 */
public class LanguageUtil {

    public static String getCountryName() {
        Locale locale = Locale.getDefault();
        return locale.getCountry().length() == 0
                ? locale.getLanguage() : locale.getLanguage() + "-" + locale.getCountry();
    }
}
