package common;

/**
 * Build-time switches of the app.
 */
public final class AppConfig {
    /** Registration goes to the domain_domian*_dev hosts instead of the production ones. */
    public static boolean useDevServer = false;
    /** Push topics get no "dev_" prefix. */
    public static boolean isProduction = true;
    /** An upgrade resets the hosts to hkmdomain rather than aa_domain. */
    public static boolean isHkDomain = true;
    /** Preference key of the time an interstitial was last shown. */
    public static final String lastShownKey = "interstitial_last_shown_time";
    /** Least time between two interstitials. */
    public static long adIntervalMillis = 3 * 60 * 1000L;

    private AppConfig() {
    }
}
