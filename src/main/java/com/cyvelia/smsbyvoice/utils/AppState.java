package com.cyvelia.smsbyvoice.utils;

import com.cyvelia.smsbyvoice.datalayers.model.AppConfig;

/**
 * State shared by the screens while the app runs.
 */
public class AppState {
    /**
     * Set when MessageWriteActivity is opened from MessageDisplayActivity to reply or forward.
     */
    public static boolean openedFromDisplay = false;
    /**
     * The app config fetched from the backend, null until then.
     */
    public static AppConfig consent;
    public static String adDataFileName = "server_ads.json";
    public static int screenWidth;
}
