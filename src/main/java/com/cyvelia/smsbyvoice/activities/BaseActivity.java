/*
 * Gives every screen its setup, the ad-consent flow and the remove-ads purchase, which subclasses
 * plug into through getLayoutId and getActivityCallback. onCreate inflates and binds the layout.
 * For a screen with a callback and no stored consent, it chains fetchAppConfig, which stores the
 * parsed config in AppState.consent, then handleConsent, which records the choice in AppPref and
 * tells the callback. loadServerAd and fetchAppConfig both go through CommonUtils.fetch, so their
 * listeners run later on the main thread. The billing processor is built on the first purchase and
 * then shared by onActivityResult and onDestroy.
 */
package com.cyvelia.smsbyvoice.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.util.Linkify;
import android.widget.TextView;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.cyvelia.smsbyvoice.R;
import com.cyvelia.smsbyvoice.callbacks.OnCompleteListener;
import com.cyvelia.smsbyvoice.callbacks.OnErrorListener;
import com.cyvelia.smsbyvoice.datalayers.model.AppConfig;
import com.cyvelia.smsbyvoice.datalayers.serverad.OnAdLoaded;
import com.cyvelia.smsbyvoice.datalayers.storage.AppPref;
import com.cyvelia.smsbyvoice.utils.AppState;
import com.cyvelia.smsbyvoice.utils.CommonUtils;
import com.cyvelia.smsbyvoice.utils.FileHelper;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.ButterKnife;

/**
 * Base of every screen: sets the layout and binds its views, asks for ads consent, loads the
 * server ads and runs the remove-ads purchase. The backend's base URL is the SERVER_URL setting.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Product id handed to BillingProcessor.purchase.
     */
    private static final String REMOVE_ADS_PRODUCT_ID = "remove_ads";

    protected Context context;
    /**
     * Null until startRemoveAdsPurchase first runs; onActivityResult and onDestroy check for that.
     */
    private BillingProcessor billingProcessor;

    protected abstract Integer getLayoutId();

    /**
     * Told when consent or a purchase changes what the screen shows; null for a screen without
     * ads.
     */
    protected abstract OnCompleteListener getActivityCallback();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind looks views up in the content view, so setContentView must come first.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        context = this;
        OnCompleteListener callback = getActivityCallback();
        // The consent flow runs only when the subclass returns a callback and ADS_CONSENT_SET_KEY
        // is not yet true. Once storeConsent has saved a choice, later screens skip the network
        // fetch.
        if (callback != null && !AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            fetchAppConfig(callback);
        }
    }

    public void openActivity(Intent intent) {
        startActivity(intent);
    }

    public Toast showToast(String message) {
        return showToast(message, false);
    }

    public Toast showToast(String message, boolean isLong) {
        Toast toast = Toast.makeText(this, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }

    private String serverUrl(String file) {
        // The file name is appended as is, so SERVER_URL must end with a slash for the two to form
        // a path.
        return AppPref.getInstance(this).getValue("SERVER_URL", "YOUR_SERVER_URL") + file;
    }

    /**
     * Fetches the server ads, keeps them in the data file and stores their isStatusChanged flag.
     */
    public void loadServerAd(OnAdLoaded listener) {
        CommonUtils.fetch(serverUrl("server_ads.json"), body -> {
            try {
                // A failed GET arrives as null; turning it into a JSONException sends it down the
                // same path as unparsable text.
                if (body == null) throw new JSONException("not fetched");
                // Parsing comes before writeDataFile, so a body that is not a JSON object is never
                // saved and the data file keeps the last good copy.
                JSONObject changeStatus = new JSONObject(body).optJSONObject("ChangeStatus");
                FileHelper.writeDataFile(this, body);
                // A missing ChangeStatus object or a missing flag stores false.
                AppPref.getInstance(this).setValue("isStatusChanged",
                        changeStatus != null && changeStatus.optBoolean("isStatusChanged"));
                listener.adLoad(true);
            } catch (JSONException e) {
                listener.adLoad(false);
            }
        });
    }

    /**
     * Fetches the app config, then handles consent, which tells the screen's callback.
     */
    public void fetchAppConfig(OnCompleteListener callback) {
        // The OnErrorListener cast picks the other overload. Its lambda is the success step,
        // handing the just-stored AppState.consent to handleConsent with force false.
        fetchAppConfig((OnErrorListener) () -> handleConsent(false, this, AppState.consent));
    }

    /**
     * Fetches the app config into AppState.consent, then calls onError (the caller's next step);
     * a failed fetch only tells the user.
     */
    public void fetchAppConfig(OnErrorListener listener) {
        CommonUtils.fetch(serverUrl("app_config.json"), body -> {
            try {
                if (body == null) throw new JSONException("not fetched");
                // AppState.consent is set before listener.onError runs, so the listener can read
                // it.
                AppState.consent = new AppConfig(new JSONObject(body));
                listener.onError();
            } catch (JSONException e) {
                // On failure the listener is never called, so the consent chain stops there and
                // the screen's callback is not told.
                showToast(getString(R.string.server_not_reached));
            }
        });
    }

    /**
     * Stores whether the user is in the EEA. Outside it, personalised ads are consented; inside
     * it, the user is asked when forced or not asked yet. Then the screen's callback is told.
     */
    public void handleConsent(boolean force, Activity activity, AppConfig config) {
        AppPref appPref = AppPref.getInstance(activity);
        boolean eeaUser = config.getData().isEeaUser();
        // Stored on every call, whichever branch follows.
        appPref.setValue("EEA_USER", eeaUser);
        if (!eeaUser) {
            storeConsent(appPref, false);
        } else if (force || !appPref.getValue("ADS_CONSENT_SET_KEY", false)) {
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setTitle(R.string.ads_consent)
                    .setMessage(activity.getString(R.string.ads_consent_msg, config.getData().getAccount().getUrlPp()))
                    .setCancelable(false)
                    .setPositiveButton(R.string.personalised_ads, (d, which) -> storeConsent(appPref, false))
                    .setNegativeButton(R.string.non_personalised_ads, (d, which) -> storeConsent(appPref, true))
                    .setNeutralButton(R.string.remove_ads, (d, which) -> startRemoveAdsPurchase())
                    .show();
            // The message view exists only once the dialog is shown, and findViewById may still
            // return null, hence the check. Linkify then makes the privacy-policy URL tappable.
            TextView message = dialog.findViewById(android.R.id.message);
            if (message != null) Linkify.addLinks(message, Linkify.WEB_URLS);
            // Returning here leaves notification to the button handlers, so the callback is told
            // after the user chooses, not before.
            return;
        }
        notifyCallback();
    }

    private void storeConsent(AppPref appPref, boolean nonPersonalised) {
        appPref.setValue("ADS_CONSENT_SET_KEY", true);
        // True means non-personalised ads.
        appPref.setValue("SHOW_NON_PERSONALIZE_ADS_KEY", nonPersonalised);
        notifyCallback();
    }

    private void notifyCallback() {
        // The callback is asked from the subclass again each time rather than kept.
        OnCompleteListener callback = getActivityCallback();
        if (callback != null) callback.onComplete();
    }

    /**
     * Buys the remove-ads product; only a completed purchase stores REMOVE_ADS_KEY.
     */
    public void startRemoveAdsPurchase() {
        if (billingProcessor == null) {
            // Built once and reused by later purchases. Its handler stores REMOVE_ADS_KEY on
            // success and shows a toast on a billing error.
            billingProcessor = new BillingProcessor(this, "YOUR_BASE64_LICENSE_KEY", new BillingProcessor.IBillingHandler() {
                @Override
                public void onProductPurchased(String productId, TransactionDetails details) {
                    AppPref.getInstance(context).setValue("REMOVE_ADS_KEY", true);
                    notifyCallback();
                }

                @Override
                public void onPurchaseHistoryRestored() {
                }

                @Override
                public void onBillingError(int errorCode, Throwable error) {
                    showToast(getString(R.string.purchase_failed), true);
                }

                @Override
                public void onBillingInitialized() {
                }
            });
        }
        // purchase returns false when the flow could not start; the toast is then the only
        // feedback.
        if (!billingProcessor.purchase(this, REMOVE_ADS_PRODUCT_ID)) {
            showToast(getString(R.string.purchase_failed), true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The billing library sees results first; any result it does not consume goes to the
        // normal handling.
        if (billingProcessor == null || !billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy so the billing connection does not outlive the activity.
        if (billingProcessor != null) billingProcessor.release();
        super.onDestroy();
    }
}
