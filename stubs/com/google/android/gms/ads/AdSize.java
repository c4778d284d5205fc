/*
 * Stand-in for Google Mobile Ads (not served by any registry reachable here): only the members
 * that AdManager calls. See README.md.
 */
package com.google.android.gms.ads;

/**
 * A banner's size; SMART_BANNER spans the screen's width.
 */
public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
