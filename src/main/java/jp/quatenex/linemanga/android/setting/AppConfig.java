package jp.quatenex.linemanga.android.setting;

public class AppConfig {
    /**
     * The four environment names in a fixed order, with REAL first and RC last.
     */
    public static final String[] environments = {"REAL" , "DEV", "BETA", "RC"};

}
