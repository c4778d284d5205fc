/*
 * Loads and shows AdMob ads only once the ADS_CONSENT_SET_KEY preference is true. One interstitial
 * is held in a static field: initInterstitial creates and loads it, its close listener loads the
 * next one, and showInterstitial shows it only when it has loaded. loadBanner adds one banner to
 * an empty container. When SHOW_NON_PERSONALIZE_ADS_KEY is true, both kinds of request carry the
 * "npa" extra for non-personalized ads.
 */
package com.cyvelia.smsbyvoice.utils;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.cyvelia.smsbyvoice.datalayers.storage.AppPref;
import com.cyvelia.smsbyvoice.utils.AppLogger.Logger;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {
    /**
     * Null until initInterstitial runs with consent; loadInterstitial and showInterstitial do
     * nothing while it is null.
     */
    private static InterstitialAd interstitialAd;

    public static void initInterstitial(final Context context) {
        if (AppPref.getInstance(context).getValue("ADS_CONSENT_SET_KEY", false)) {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Reloading on close means the next showInterstitial call can find a loaded
                    // ad.
                    loadInterstitial(context);
                }

                @Override
                public void onAdLoaded() {
                    Logger.log("onAdLoaded", "onAdLoaded");
                    super.onAdLoaded();
                }
            });
            loadInterstitial(context);
        }
    }

    private static void loadInterstitial(Context context) {
        if (interstitialAd != null) {
            AdRequest adRequest;
            Bundle extras = new Bundle();
            // The extras bundle is built every time but only attached when the non-personalized
            // preference is set.
            extras.putString("npa", "1");
            if (AppPref.getInstance(context).getValue("SHOW_NON_PERSONALIZE_ADS_KEY", false)) {
                adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .addTestDevice("YOUR_TEST_DEVICE_ID")
                        .build();
                Logger.log("Non personalize", "Non personalize");
            } else {
                adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID")
                        .build();
            }
            interstitialAd.loadAd(adRequest);
        }
    }

    public static void showInterstitial(Context context) {
        if (AppPref.getInstance(context).getValue("ADS_CONSENT_SET_KEY", false)) {
            // If no ad has finished loading yet, the call does nothing and the ad is not queued
            // for later.
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    public static void loadBanner(final ViewGroup adContainer, final Context context) {
        if (AppPref.getInstance(context).getValue("ADS_CONSENT_SET_KEY", false)) {
            // The child-count check keeps one AdView per container, so repeated calls on a filled
            // container do nothing; a null container is skipped.
            if (adContainer != null && adContainer.getChildCount() == 0) {
                AdView adView = new AdView(context);
                AdRequest adRequest;
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
                adContainer.addView(adView);
                if (AppPref.getInstance(context).getValue("SHOW_NON_PERSONALIZE_ADS_KEY", false)) {
                    adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
                    Logger.log("Non personalize", "Non personalize");
                } else {
                    adRequest = new AdRequest.Builder().build();
                }
                adView.loadAd(adRequest);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // The container becomes visible only once an ad loads, so a container that
                        // was hidden beforehand stays hidden if loading fails.
                        adContainer.setVisibility(View.VISIBLE);
                        super.onAdLoaded();
                    }
                });
            }
        }
    }
}
