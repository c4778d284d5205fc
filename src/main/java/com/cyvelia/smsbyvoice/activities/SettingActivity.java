/*
 * Drives a settings screen with rows for sharing and rating the app, license details, the privacy
 * policy, update checks, ad consent and an ad-free purchase, plus a switch that stores the
 * word-suggestion preference. Whether the consent, purchase and ads rows are visible follows flags
 * stored in AppPref, checked at creation, on resume and in onComplete. The activity passes itself
 * to fetchAppConfig, as OnCompleteListener from the consent row and as OnErrorListener from the
 * privacy row. onComplete refreshes the ad rows, and onError opens the privacy page from
 * AppState.consent.
 */
package com.cyvelia.smsbyvoice.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvelia.smsbyvoice.R;
import com.cyvelia.smsbyvoice.callbacks.OnCompleteListener;
import com.cyvelia.smsbyvoice.callbacks.OnErrorListener;
import com.cyvelia.smsbyvoice.datalayers.storage.AppPref;
import com.cyvelia.smsbyvoice.utils.AdManager;
import com.cyvelia.smsbyvoice.utils.AppState;
import com.cyvelia.smsbyvoice.utils.CommonUtils;
import com.cyvelia.smsbyvoice.utils.DialogUtils;

/*
Setting activity is used for general setting
like, share message word suggestion and other
 */
public class SettingActivity extends BaseActivity implements OnCompleteListener, OnErrorListener {
    /**
     * Assigned in setupViews, so it is null until onCreate has run; the switch listener uses it.
     */
    AppPref appPref;
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;

    @BindView(R.id.rlShareApp)
    RelativeLayout rlShareApp;

    @BindView(R.id.rlRateApp)
    RelativeLayout rlRateApp;

    @BindView(R.id.rlLicense)
    RelativeLayout rlLicense;

    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    @BindView(R.id.rlPrivacyPolicy)
    RelativeLayout rlPrivacyPolicy;

    @BindView(R.id.swRepetitionSwitch)
    SwitchCompat swRepetitionSwitch;

    @BindView(R.id.rlToolBar)
    RelativeLayout rlToolBar;

    @BindView(R.id.rlInApp)
    RelativeLayout rlInApp;

    @BindView(R.id.rlCheckUpdate)
    RelativeLayout rlCheckUpdate;

    @BindView(R.id.rlConsent)
    RelativeLayout rlConsent;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected OnCompleteListener getActivityCallback() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        // A stored REMOVE_ADS_KEY hides both the consent and purchase rows, and consent is also
        // hidden without EEA_USER. Consent therefore shows only for EEA users who have not removed
        // ads: EEA with ads kept shows it, while EEA with ads removed or non-EEA hides it.
        if (AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false)) {
            rlConsent.setVisibility(View.GONE);
            rlInApp.setVisibility(View.GONE);
        }

        if (!AppPref.getInstance(context).getValue("EEA_USER", false)) {
            rlConsent.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty("YOUR_BASE64_LICENSE_KEY")) {
            rlInApp.setVisibility(View.GONE);
        }

        appPref = AppPref.getInstance(this);

        // if suggestion key not present then set word suggestion switch change (true)
        if (appPref.getValue(getResources().getString(R.string.appPraf_suggestion_word), true)) {

            //setting suggestion word switch open (true)
            swRepetitionSwitch.setChecked(true);
        } else
            swRepetitionSwitch.setChecked(false);


        //set on change suggestion word listener
        swRepetitionSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
        {

            // if switch open then setting true value
            if (isChecked) {
                // Stores the new state under the same key that set the switch above, so the next
                // creation restores it.
                appPref.setValue(getResources().getString(R.string.appPraf_suggestion_word), true);
            } else
                appPref.setValue(getResources().getString(R.string.appPraf_suggestion_word), false);
        });
        // Ads load on every creation; onComplete repeats this load only while REMOVE_ADS_KEY is
        // unset.
        AdManager.initInterstitial(this);
        AdManager.loadBanner(rlAds, this);

    }

    /**
     * The purchase dialog opens only with a network connection, and confirming it starts
     * startRemoveAdsPurchase; offline, a connection dialog is shown instead.
     */
    private void openInAppPurchase() {
        if (CommonUtils.isNetworkConnected(this)) {
            DialogUtils.showBuyAdFreeDialog(this, (View view) -> startRemoveAdsPurchase());
        } else DialogUtils.showInternetConnectionDialog(this);


    }


    @Override
    protected void onResume() {
        super.onResume();

        // Checked again on resume, so the purchase row hides once the flag has been stored while
        // this activity was not in front.
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            rlInApp.setVisibility(View.GONE);
        }
    }

    //implementing click listeners using butterknife
    @OnClick({R.id.ivBack, R.id.rlShareApp, R.id.rlRateApp, R.id.rlLicense, R.id.rlConsent, R.id.rlPrivacyPolicy, R.id.rlCheckUpdate, R.id.rlInApp})
    public void onViewClicked(View view) {
        // Clicks are told apart by view id; each id listed in @OnClick has a case here.
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;

            case R.id.rlShareApp:
                CommonUtils.shareApp(this, getString(R.string.share_app_messgae));
                break;

            case R.id.rlRateApp:
                DialogUtils.showRateUsDialog(this, dialogView -> CommonUtils.rateApp(this));
                break;

            case R.id.rlLicense:
                openLicenseDetail();
                break;

            case R.id.rlConsent:
                // Consent needs the network and is acted on only while ads are not removed. If
                // AppState.consent is not cached yet, the config is fetched with this activity as
                // completion listener; otherwise consent handling starts at once with the cached
                // value.
                if (CommonUtils.isNetworkConnected(this)) {
                    if (!AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false)) {
                        if (AppState.consent == null) fetchAppConfig((OnCompleteListener) this);
                        else handleConsent(true, this, AppState.consent);
                    }
                } else DialogUtils.showInternetConnectionDialog(this);
                break;

            case R.id.rlPrivacyPolicy:
                if (CommonUtils.isNetworkConnected(this)) {
                    // Same pattern for the privacy page: the URL comes from the cached consent
                    // data, and without it the config is fetched with this activity as error
                    // listener.
                    if (AppState.consent == null) fetchAppConfig((OnErrorListener) this);
                    else {
                        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
                        intent.putExtra("url", AppState.consent.getData().getAccount().getUrlPp());
                        startActivity(intent);
                    }
                } else DialogUtils.showInternetConnectionDialog(this);
                break;

            case R.id.rlCheckUpdate:
                DialogUtils.showUpdateCheckDialog(this);
                break;

            case R.id.rlInApp:
                openInAppPurchase();
                break;
        }


    }

    private void openLicenseDetail() {
        openActivity(new Intent(this, LicenseDetailActivity.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item calls the superclass onBackPressed directly, so the interstitial check in
        // this class's onBackPressed is skipped on this path.
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Also handed to the base class through getActivityCallback. With ads removed, it hides the
     * ads, consent and purchase rows; otherwise it requests the interstitial and banner again.
     */
    @Override
    public void onComplete() {
        if (AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false)) {
            rlAds.setVisibility(View.GONE);
            rlConsent.setVisibility(View.GONE);
            rlInApp.setVisibility(View.GONE);
        } else {
            AdManager.initInterstitial(this);
            AdManager.loadBanner(rlAds, this);
        }
    }

    @Override
    public void onBackPressed() {
        // The ivBack row also arrives here. An interstitial is shown only once ads consent has
        // been stored, and the screen closes in either case.
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdManager.showInterstitial(this);
        }
        super.onBackPressed();
    }

    /**
     * Builds the same intent as the cached-consent branch in onViewClicked, so AppState.consent
     * must already be set when this runs.
     */
    @Override
    public void onError() {
        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
        intent.putExtra("url", AppState.consent.getData().getAccount().getUrlPp());
        startActivity(intent);
    }
}
