/*
 * Stand-in for Google Mobile Ads (not served by any registry reachable here): only the members
 * that AdManager calls, and getAdRequest for reading back the last request. No ad network is
 * reached: a load is reported later on the main thread, as the SDK reports it. See README.md.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * A banner ad's place on screen.
 */
public class AdView extends FrameLayout {
    private AdListener adListener;
    private AdRequest adRequest;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdRequest getAdRequest() {
        return adRequest;
    }

    public void loadAd(AdRequest adRequest) {
        this.adRequest = adRequest;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) adListener.onAdLoaded();
        });
    }
}
