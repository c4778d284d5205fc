package com.cyvelia.smsbyvoice.datalayers.model;

import org.json.JSONObject;

/**
 * One app that the app center lists, as the server-ad data gives it.
 */
public class AdsOfThisCategory {

    private final String appName;
    private final String appLogo;
    private final String playStoreUrl;

    public AdsOfThisCategory(JSONObject json) {
        appName = json.optString("appName");
        appLogo = json.optString("appLogo");
        playStoreUrl = json.optString("playStoreUrl");
    }

    public String getAppName() {
        return appName;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public String getPlayStoreUrl() {
        return playStoreUrl;
    }
}
