/*
 * Stand-in for Google Mobile Ads (not served by any registry reachable here): only the members
 * that AdManager calls. No ad network is reached; see README.md.
 */
package com.google.android.gms.ads;

/**
 * Told about an ad's life; every event is optional to override.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
