/*
 * Stand-in for Google Mobile Ads' AdMob adapter (not served by any registry reachable here): only
 * the class, which AdManager names as the key of its network extras. See README.md.
 */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
