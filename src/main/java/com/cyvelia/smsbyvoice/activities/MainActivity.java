/*
 * Drives the home screen of an SMS app. On creation it starts two background services, runs a
 * version check and requests a server ad. Stored preference flags decide the banner, the ivAddFree
 * button and the app-center icon. Taps on the new-message, inbox and sent tiles record a type in
 * messageType. That type then passes a contact-permission check and, on KitKat and later, a
 * default-SMS-app check before loadMessages opens the matching screen. Permission and default-app
 * answers arrive later in onRequestPermissionsResult or onActivityResult, and those callbacks
 * reread messageType to resume the same request.
 */
package com.cyvelia.smsbyvoice.activities;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatImageView;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cyvelia.smsbyvoice.R;
import com.cyvelia.smsbyvoice.versioncheck.VersionChecker;
import com.cyvelia.smsbyvoice.callbacks.OnCompleteListener;
import com.cyvelia.smsbyvoice.datalayers.serverad.OnAdLoaded;
import com.cyvelia.smsbyvoice.datalayers.storage.AppPref;
import com.cyvelia.smsbyvoice.notification.service.NotificationService;
import com.cyvelia.smsbyvoice.service.MessagesService;
import com.cyvelia.smsbyvoice.utils.AdManager;
import com.cyvelia.smsbyvoice.utils.AppLogger.Logger;
import com.cyvelia.smsbyvoice.utils.CommonUtils;
import com.cyvelia.smsbyvoice.utils.DialogUtils;
import com.cyvelia.smsbyvoice.utils.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements OnCompleteListener, OnAdLoaded {
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.ivMessage)
    AppCompatImageView ivMessage;
    @BindView(R.id.rlNewMessage)
    RelativeLayout rlNewMessage;
    @BindView(R.id.ivInbox)
    AppCompatImageView ivInbox;
    @BindView(R.id.rlInbox)
    RelativeLayout rlInbox;
    @BindView(R.id.ivOutbox)
    AppCompatImageView ivOutbox;
    @BindView(R.id.rlOutbox)
    RelativeLayout rlOutbox;
    @BindView(R.id.ivGifSpeaker)
    AppCompatImageView gifSpeaker;
    @BindView(R.id.llMain)
    LinearLayout llMain;
    @BindView(R.id.ivAddFree)
    AppCompatImageView ivAddFree;
    @BindView(R.id.ivAppCenter)
    AppCompatImageView ivAppCenter;
    @BindView(R.id.ivSetting)
    AppCompatImageView ivSetting;

    /**
     * Holds the type chosen by the last tile tap (0, 1 or 2). It is kept in a field so the
     * asynchronous permission and default-app callbacks can finish the same action.
     */
    int messageType;

    /**
     * Contact read and write permissions. The same array is tested before loading, requested with
     * code 1216 or 1316, and tested again when a result comes back.
     */
    String[] permissions = new String[]{
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS
    };

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected OnCompleteListener getActivityCallback() {
        return MainActivity.this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        // MessagesService is started on every creation. NotificationService goes through
        // startServiceIfNotRunning, which skips the start when an instance is already listed as
        // running.
        startService(new Intent(this,MessagesService.class));
        startServiceIfNotRunning(NotificationService.class);
        checkPlayStoreVersion();
        initAds();
        Glide.with(MainActivity.this).load(R.drawable.gif_voice).into(gifSpeaker);

        // The shake started here is cleared again in onResume or onComplete once REMOVE_ADS_KEY is
        // true, at the moment the icon is switched to the rate-us image.
        startShakeAnimation();
    }

    private void startShakeAnimation(){
        ivAppCenter.setVisibility(View.VISIBLE);
        Animation shake = AnimationUtils.loadAnimation(MainActivity.this, R.anim.shake);
        ivAppCenter.startAnimation(shake);
    }

    @Override
    protected void onResume() {
        // The banner is loaded only when ADS_CONSENT_SET_KEY is stored as true. Otherwise its
        // container is set to GONE so it takes no layout space.
        if(AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY",false)){
            AdManager.loadBanner(rlAds, this);
        } else {
            rlAds.setVisibility(View.GONE);
        }
        if(AppPref.getInstance(context).getValue("REMOVE_ADS_KEY",false)){
            ivAddFree.setVisibility(View.GONE);

            ivAppCenter.clearAnimation();
            ivAppCenter.setImageResource(R.drawable.ic_rate_us);
        }
        // super.onResume runs last, after the banner and icon state have been set from the
        // preferences.
        super.onResume();
    }

    private void initAds() {
        requestAds();
    }

    private void requestAds() {
        loadServerAd(this);
    }

    /**
     * Scans every running service the ActivityManager reports, with Integer.MAX_VALUE lifting the
     * count limit, and compares fully qualified class names. Nothing is started when a match is
     * found or when the manager is null.
     */
    public void startServiceIfNotRunning(Class<?> service) {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (manager != null) {
            boolean isServiceRunning = false;
            for (ActivityManager.RunningServiceInfo svc : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (service.getName().equals(svc.service.getClassName())) {
                    isServiceRunning = true;
                    break;
                }
            }
            if (!isServiceRunning) {
                Intent i = new Intent(MainActivity.this, service);
                startService(i);
            }
        }
    }


    /**
     * Check playstore latest version code
     */

    private void checkPlayStoreVersion() {
        VersionChecker versionChecker = new VersionChecker(this);
        PackageInfo pInfo = null;
        try {
            // If the lookup fails, the stack trace is printed and pInfo stays null, and that null
            // is passed to checkForUpdate unchanged.
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionChecker.checkForUpdate(pInfo, (playStoreInfo, playStoreVersion, playStoreDate, isPublish) -> {
            Logger.log("playStoreVersion", playStoreVersion);
            Logger.log("playStoreDate", playStoreDate);
            Logger.log("isPublish", "" + isPublish);
            // The update dialog appears only when the callback reports isPublish. Its button runs
            // CommonUtils.rateApp and then finishes this activity.
            if (isPublish)
                DialogUtils.showAppUpdateDialog(this, playStoreVersion, view -> {
                    CommonUtils.rateApp(MainActivity.this);
                    finish();
                });
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Calls the superclass onBackPressed, bypassing this class's override that opens
                // ExitActivity. The item is then still passed to super.onOptionsItemSelected.
                super.onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back does not close this screen directly; it hands an ExitActivity intent to
        // openActivity.
        Intent intent = new Intent(this, ExitActivity.class);
        openActivity(intent);
    }

    private void openSettings() {
        Intent intent = new Intent(this, SettingActivity.class);
        openActivity(intent);
    }

    @Override
    public void onComplete() {
        // Repeats the banner and REMOVE_ADS_KEY handling of onResume. This updates the screen when
        // the listener returned by getActivityCallback is notified, without waiting for the next
        // resume.
        if(AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY",false)){
            AdManager.loadBanner(rlAds, this);
        } else {
            rlAds.setVisibility(View.GONE);
        }
        if(AppPref.getInstance(context).getValue("REMOVE_ADS_KEY",false)){
            ivAddFree.setVisibility(View.GONE);

            ivAppCenter.clearAnimation();
            ivAppCenter.setImageResource(R.drawable.ic_rate_us);

        }
    }

    private void showAddFreeDialog() {
        // The purchase dialog is offered only with a network connection; offline, the connection
        // dialog is shown instead.
        if (CommonUtils.isNetworkConnected(MainActivity.this)) {
            DialogUtils.showBuyAdFreeDialog(MainActivity.this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startRemoveAdsPurchase();
                }
            });

        } else {
            DialogUtils.showInternetConnectionDialog(MainActivity.this);
        }
    }

    @OnClick({R.id.ivAddFree, R.id.rlInbox, R.id.rlOutbox, R.id.rlNewMessage,
            R.id.ivSetting,R.id.ivAppCenter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivAddFree:
                showAddFreeDialog();
                break;
            case R.id.rlInbox:
                messageType = 1;
                checkPermissionsAndLoad(messageType);
                break;
            case R.id.rlOutbox:
                messageType = 2;
                checkPermissionsAndLoad(messageType);
                break;
            case R.id.rlNewMessage:
                messageType = 0;
                checkPermissionsAndLoad(messageType);
                break;
            case R.id.ivSetting:
                openSettings();
                break;
            case R.id.ivAppCenter:
                // Matches the icon swap in onResume. With REMOVE_ADS_KEY true, the rate-us dialog
                // opens; otherwise AdvertisementActivity opens, but only when online.
                if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY",false)) {
                    DialogUtils.showRateUsDialog(MainActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonUtils.rateApp(MainActivity.this);
                        }
                    });
                } else{
                    openAdvertisement();
                }
               break;
        }
    }

    private void openAdvertisement() {
        if (CommonUtils.isNetworkConnected(MainActivity.this)) {
            startActivity(new Intent(this, AdvertisementActivity.class));
        } else {
            DialogUtils.showInternetConnectionDialog(MainActivity.this);
        }
    }


    private void checkPermissionsAndLoad(int messageType) {
        // With both permissions held, the flow moves on to the default-app check. Otherwise
        // PermissionHelper.hideDialog runs before the system request with code 1216, whose answer
        // arrives in onRequestPermissionsResult.
        if (PermissionHelper.hasPermissions(this, permissions)) {
            checkDefaultSmsAppAndLoad(messageType);
        } else {
            PermissionHelper.hideDialog();
            requestPermissions();
        }
    }

    private void checkDefaultSmsAppAndLoad(int messageType) {
        // On KitKat and later, messages open only once this app is the default SMS app. Otherwise
        // a dialog offers the switch using request code 1272, handled in onActivityResult. Below
        // KitKat the check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (!CommonUtils.isDefaultSmsApp(this)) {
                DialogUtils.showDefaultSmsPermissionDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonUtils.requestDefaultSmsApp(MainActivity.this, 1272);
                    }
                });
            } else {
                loadMessages(messageType);
            }
        } else {
            loadMessages(messageType);
        }
    }

    /**
     * 0 opens the compose screen; 1 and 2 open the inbox or the sent box.
     */
    private void loadMessages(int messageType) {
        if (messageType == 0) {
            openActivity(new Intent(this, MessageWriteActivity.class));
        } else {
            Intent intent = new Intent(this, MessageListActivity.class);
            intent.putExtra(getString(R.string.smsType), messageType);
            openActivity(intent);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1216 is the first request from requestPermissions; 1316 is the repeat request sent
        // from the rationale dialogs.
        switch (requestCode) {
            case 1216:
                List<String> accessedPermissions = new ArrayList<>();
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        accessedPermissions.add(permissions[i]);
                    }
                }

                // Proceeds only if every entry was granted. Example: two grants give 2 == 2 and
                // loading continues, while one denial gives 1 != 2 and shows the rationale. An
                // empty, interrupted result gives 0 == 0, but the length check below stops it.
                if (accessedPermissions.size() == grantResults.length) {
                    if (grantResults.length > 0) {
                        checkDefaultSmsAppAndLoad(messageType);
                    }
                } else {
                    showSmsPermissionRationale();
                }
                break;
            case 1316:
                // Rechecks the live permission state rather than reading grantResults.
                if (PermissionHelper.hasPermissions(this, this.permissions)) {
                    checkDefaultSmsAppAndLoad(messageType);
                } else {
                    showSmsLogPermissionRationale();
                }
                break;
        }
    }

    private void showSmsLogPermissionRationale() {
        PermissionHelper.hideDialog();
        // Positive button: when shouldShowRationaleForAll is false, app settings open with code
        // 1216, and the return is handled in onActivityResult. Otherwise the permissions are
        // requested again with 1316. The negative button shows the denied toast.
        PermissionHelper.showPermissionDialog(this, getString(R.string.sms_log_permission_msg),
                null, (view) -> {
                    if (!PermissionHelper.shouldShowRationaleForAll(MainActivity.this, permissions))
                        CommonUtils.openAppSettings(this, 1216);
                    else
                        PermissionHelper.requestPermissions(MainActivity.this, permissions,
                                1316);
                }, (view) -> {
                    showPermissionDeniedMessage();
                });
    }

    public void requestPermissions() {
        ActivityCompat.requestPermissions(this, permissions, 1216);
    }

    private void showSmsPermissionRationale() {
        PermissionHelper.hideDialog();
        // Same positive-button logic as showSmsLogPermissionRationale, but tested with
        // shouldShowRationale, and the negative button does nothing.
        PermissionHelper.showPermissionDialog(this, getString(R.string.sms_permission_message),
                "", (view) -> {
                    if (!PermissionHelper.shouldShowRationale(MainActivity.this, permissions))
                        CommonUtils.openAppSettings(this, 1216);
                    else
                        PermissionHelper.requestPermissions(this, permissions,
                                1316);
                }, (view) -> {

                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Here 1216 is the return from app settings, kept apart from the 1216 permission result
        // because the two arrive through different callbacks. For 1272, the default-app status is
        // checked again instead of reading resultCode.
        if (requestCode == 1216) {
            if (PermissionHelper.hasPermissions(this, permissions)) {
                checkDefaultSmsAppAndLoad(messageType);
            } else {
                showPermissionDeniedMessage();
            }
        } else if (requestCode == 1272) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (CommonUtils.isDefaultSmsApp(this))
                    loadMessages(messageType);
                else
                    showToast(getString(R.string.default_sms_app_denied_msg));
            }
        }
    }

    private void showPermissionDeniedMessage() {
        showToast(getString(R.string.permission_denied_msg),true);
    }

    @Override
    public void adLoad(boolean isLoad) {
        // The isLoad argument is not read. Only the isStatusChanged preference decides whether
        // this screen is replaced by DemoActivity and finished.
        if (AppPref.getInstance(this).getValue("isStatusChanged", false)) {
            startActivity(new Intent(this, DemoActivity.class));
            finish();
        }
    }
}
