package com.symevio;

public class Constants {
    /**
     * Base address that every endpoint name below is appended to, as in apiUrl + ringtones. The
     * system property apiUrl replaces it, so that runs and tests point it at this machine.
     */
    static final String apiUrl=System.getProperty("apiUrl", "http://203.0.113.10:8080/demo/api/xay/");
    static final String actorsUrl="actors";
    static final String movies="movies";
    static final String songs="song";
    static final String ringtones="ringtone";
    static final String trailers="trailer";
    static final String wallpaper="wallpaper";
}
