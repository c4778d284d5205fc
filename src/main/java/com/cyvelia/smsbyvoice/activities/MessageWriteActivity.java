/*
 * Compose screen where the user types or dictates an SMS, picks a recipient from the device
 * contacts, and hands the message to the system messaging app. On creation, setupViews starts
 * background services and ads, loads contacts into a filterable list, and prefills the fields when
 * the screen is opened from a message display. Voice input has two routes: with a network
 * connection the system recognizer activity runs and answers through onActivityResult, and without
 * one an in-process SpeechRecognizer answers through this activity's RecognitionListener methods.
 * recipientNumber is shared state: a contact pick, a prefill or a typed number sets it, and it is
 * cleared after the send flow returns.
 */
package com.cyvelia.smsbyvoice.activities;

import android.Manifest;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvelia.smsbyvoice.R;
import com.cyvelia.smsbyvoice.versioncheck.VersionChecker;
import com.cyvelia.smsbyvoice.adapter.AdapterContactList;
import com.cyvelia.smsbyvoice.callbacks.OnCompleteListener;
import com.cyvelia.smsbyvoice.datalayers.model.ContactModel;
import com.cyvelia.smsbyvoice.datalayers.model.SmsModel;
import com.cyvelia.smsbyvoice.datalayers.serverad.OnAdLoaded;
import com.cyvelia.smsbyvoice.datalayers.storage.AppPref;
import com.cyvelia.smsbyvoice.notification.service.NotificationService;
import com.cyvelia.smsbyvoice.service.MessagesService;
import com.cyvelia.smsbyvoice.utils.AdManager;
import com.cyvelia.smsbyvoice.utils.AppState;
import com.cyvelia.smsbyvoice.utils.CommonUtils;
import com.cyvelia.smsbyvoice.utils.DialogUtils;
import com.cyvelia.smsbyvoice.utils.PermissionHelper;
import com.cyvelia.smsbyvoice.utils.AppLogger.Logger;
import com.cyvelia.smsbyvoice.utils.view.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * RecognitionListener receives the in-process recognizer's events, OnCompleteListener is handed
 * out through getActivityCallback, and OnAdLoaded receives the loadServerAd callback.
 */
public class MessageWriteActivity extends BaseActivity implements RecognitionListener, OnCompleteListener, OnAdLoaded {

    @BindView(R.id.rlToolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.llSpeakBar)
    RelativeLayout llSpeakBar;
    @BindView(R.id.ivSendSms)
    AppCompatImageView ivSendSms;
    @BindView(R.id.ivSpeakSms)
    AppCompatImageView ivSpeakSms;
    @BindView(R.id.ivShareMessage)
    AppCompatImageView ivShareMessage;
    @BindView(R.id.ivDelete)
    AppCompatImageView ivDelete;
    @BindView(R.id.edtContactName)
    AppCompatEditText edtContactName;
    @BindView(R.id.llContact)
    LinearLayout llContact;
    @BindView(R.id.edtMessage)
    AppCompatEditText edtMessage;
    @BindView(R.id.tvToolbarHeader)
    AppCompatTextView tvToolbarHeader;
    @BindView(R.id.ivSetting)
    AppCompatImageView ivSetting;
    @BindView(R.id.ivSearchContact)
    AppCompatImageView ivSearchContact;
    @BindView(R.id.rvContactList)
    CustomRecyclerView rvContactList;
    @BindView(R.id.ivClearText)
    AppCompatImageView ivClearText;
    @BindView(R.id.ivAppCenter)
    AppCompatImageView ivAppCenter;
    @BindView(R.id.rlEditTextButton)
    RelativeLayout rlEditTextButton;
    @BindView(R.id.ivAddFree)
    AppCompatImageView ivAddFree;
    @BindView(R.id.rlMessageText)
    RelativeLayout rlMessageText;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    /**
     * Set to true by the contact-search button and false by the speak button just before
     * startSpeechRecognition; onResults reads it to decide whether the recognized words filter
     * contacts or go into the message.
     */
    private boolean contactSearchRequested;
    private SpeechRecognizer speechRecognizer;
    private ProgressDialog progressDialog;
    /**
     * Set alongside contactSearchRequested, but read only by showSpeechProgress to choose the
     * prompt shown in the spinner dialog.
     */
    private boolean contactSearchMode;
    private Toast toast;
    /**
     * Filled by readIntentExtras from the serialized smsModel extra; its branches are exclusive,
     * so at most one of the two is set per launch.
     */
    private SmsModel singleSms, displaySms;
    /**
     * Stays 0 when the send-key extra is absent, and 0 matches neither mode branch in
     * applyPrefilledSms.
     */
    private int sendMode;
    /**
     * Only the audio permission; both speech buttons check it and request it under code 1317.
     */
    String[] permissions = {Manifest.permission.RECORD_AUDIO};
    /**
     * An empty string means no recipient is known yet; sendSmsTo refuses to send then.
     */
    private String recipientNumber = "";
    ArrayList<ContactModel> contacts = new ArrayList<>();
    AdapterContactList contactAdapter;
    /**
     * This one list instance is cleared, refilled and handed to the adapter on every filter pass.
     */
    ArrayList<ContactModel> filteredContacts = new ArrayList<>();

    BroadcastReceiver smsSentReceiver;
    BroadcastReceiver smsDeliveredReceiver;

    /**
     * Assigned in setupViews; onActivityResult and onResults read it, so they depend on setupViews
     * having run.
     */
    AppPref appPref;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_message_write;
    }

    @Override
    protected OnCompleteListener getActivityCallback() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupViews uses the @BindView fields, so it runs only after the base onCreate has set up
        // the layout from getLayoutId.
        super.onCreate(savedInstanceState);
        setupViews();
    }


    private void setupViews() {
        // MessagesService is started on every creation, while NotificationService is started only
        // if it is not already among the running services.
        startService(new Intent(this, MessagesService.class));
        startServiceIfNotRunning(NotificationService.class);
        checkPlayStoreVersion();
        initAdLoader();
        animateAppCenterIcon();
        appPref = AppPref.getInstance(this);
        AdManager.loadBanner(rlAds, this);
        AdManager.initInterstitial(this);
        // The adapter must exist before any filtering, because filterContacts calls
        // contactAdapter.setContacts.
        loadContacts();
        // AppState.openedFromDisplay is a static flag that outlives this activity, so it must be
        // cleared once it has been read.
        if (AppState.openedFromDisplay) {
            // Reset, so a later new message from the home screen opens empty.
            AppState.openedFromDisplay = false;
            readIntentExtras();
            applyPrefilledSms();
        }
        // The watchers are attached after the prefill, so the prefilled text does not trigger
        // filtering; that is why applyPrefilledSms calls showMessageActions itself.
        setupContactNameWatcher();
        setupMessageTextWatcher();
    }

    private void initAdLoader() {
        registerAdListener();
    }

    private void registerAdListener() {
        loadServerAd(this);
    }

    /**
     * Compares the class name with each running service's class name. When getSystemService
     * returns null, nothing is started.
     */
    public void startServiceIfNotRunning(Class<?> cls) {
        boolean running = false;
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (manager != null) {
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (cls.getName().equals(service.service.getClassName())) {
                    running = true;
                    break;
                }
            }
            if (!running) {
                startService(new Intent(this, cls));
            }
        }
    }

    /**
     * If the package lookup fails, pInfo stays null and is still passed to the checker. When the
     * callback reports isPublish, the update dialog's button calls rateApp and finishes this
     * activity.
     */
    private void checkPlayStoreVersion() {
        VersionChecker versionChecker = new VersionChecker(this);
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        versionChecker.checkForUpdate(pInfo, (packageInfo, latestVersion, appLastUpdate, isPublish) -> {
            Logger.info("playStoreVersion", latestVersion);
            Logger.info("playStoreDate", appLastUpdate);
            Logger.info("isPublish", "" + isPublish);
            if (isPublish) {
                DialogUtils.showAppUpdateDialog(this, latestVersion, view -> {
                    CommonUtils.rateApp(this);
                    finish();
                });

            }

        });
    }

    private void setupMessageTextWatcher() {
        edtMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The check runs only while the message field has focus, so a programmatic setText
                // made while another field is focused does not hide the contact list.
                if (edtMessage.isFocused()) {
                    rvContactList.setVisibility(View.GONE);
                    rlMessageText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Trimming means a whitespace-only message also hides the delete and share icons.
                if (s.toString().trim().equals("")) {
                    hideMessageActions();
                } else {
                    showMessageActions();
                }

            }
        });
    }

    private void setupContactNameWatcher() {
        edtContactName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().equals("")) {
                    ivClearText.setVisibility(View.GONE);
                } else {
                    ivClearText.setVisibility(View.VISIBLE);
                }
                // Every edit refilters with the lowercased text; filterContacts also decides
                // whether the list is shown.
                filterContacts(s.toString().toLowerCase());
                // Moves the cursor to the end, including after setText from a contact pick or a
                // clear.
                edtContactName.setSelection(s.length());
                if (edtContactName.isFocused()) {
                    rlMessageText.setVisibility(View.VISIBLE);
                }
                if (!edtContactName.getText().toString().equals("")) {
                    rlMessageText.setVisibility(View.VISIBLE);
                } else {
                    rlMessageText.setVisibility(View.GONE);
                }
                // These three checks run in order, so this last one sets the final visibility.
                // filterContacts has just shown the list exactly when there are matches: for
                // example, typing "jo" with a matching contact shows the list and hides the
                // message area.
                if (rvContactList.isShown()) {
                    rlMessageText.setVisibility(View.GONE);
                } else {
                    rlMessageText.setVisibility(View.VISIBLE);
                }


            }
        });
    }

    /**
     * Expects an already lowercased query. Names are always searched; numbers are searched only
     * when the query parses as a number.
     */
    private void filterContacts(String s) {
        filteredContacts.clear();
        boolean isNumeric = false;
        try {
            // When the query starts with "+", every "+" is removed before parsing. For example,
            // "+9198" parses as 9198, so the number column is searched too, though the match
            // itself still uses the query with its plus sign. An empty query throws, so only names
            // are searched, and since every name contains "", all contacts match.
            Double.parseDouble(s.startsWith("+") ? s.replace("+", "") : s);
            isNumeric = true;
        } catch (NumberFormatException e) {
            Logger.debug("IsNumeric", String.valueOf(e));
        }
        for (int i = 0, size = contacts.size(); i < size; i++) {
            if (contacts.get(i).getContactName().toLowerCase().contains(s) ||
                    (isNumeric && contacts.get(i).getContactNumber().toLowerCase().contains(s))) {
                filteredContacts.add(contacts.get(i));
            }

        }
        // When nothing matches, the list is hidden and the message area is shown in its place.
        if (filteredContacts.size() == 0) {
            rvContactList.setVisibility(View.GONE);
            rlMessageText.setVisibility(View.VISIBLE);
        } else {
            rvContactList.setVisibility(View.VISIBLE);
            rlMessageText.setVisibility(View.GONE);
        }
        contactAdapter.setContacts(filteredContacts);

    }

    /**
     * sendMode 1 prefills the recipient and sendMode 2 prefills the body from singleSms. Otherwise
     * displaySms decides by a case-insensitive match of its type against the inbox or sent
     * strings. Any other type, or no displaySms, leaves both fields empty.
     */
    private void applyPrefilledSms() {
        if (sendMode == 1) {
            // The display name goes into the text field while the number goes into
            // recipientNumber, which is what sendSms sends to unless the field holds a typed
            // number.
            edtContactName.setText(singleSms.getName());
            recipientNumber = singleSms.getContactNumber();
        } else if (sendMode == 2) {
            edtMessage.setText(singleSms.getMsg());
            showMessageActions();
        } else if (displaySms != null && displaySms.getType().equalsIgnoreCase(getString(R.string.inbox))) {
            // A sender with no saved name is shown by number, as in the message list.
            edtContactName.setText(displaySms.getName().equals("") ? displaySms.getContactNumber() : displaySms.getName());
            recipientNumber = displaySms.getContactNumber();
        } else if (displaySms != null && displaySms.getType().equalsIgnoreCase(getString(R.string.sent))) {
            edtMessage.setText(displaySms.getMsg());
            showMessageActions();
        }

    }

    private void showMessageActions() {
        ivDelete.setVisibility(View.VISIBLE);
        ivShareMessage.setVisibility(View.VISIBLE);
    }

    private void hideMessageActions() {
        ivDelete.setVisibility(View.GONE);
        ivShareMessage.setVisibility(View.GONE);
    }

    /**
     * The display extra is checked first, and only its presence matters; the model itself is read
     * under the smsModel key. With neither extra present, nothing is set and applyPrefilledSms
     * leaves both fields empty.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent.hasExtra(getString(R.string.display))) {
            displaySms = (SmsModel) intent.getSerializableExtra(getString(R.string.smsModel));

        } else if (intent.hasExtra(getString(R.string.single))) {
            sendMode = intent.getIntExtra(getString(R.string.sendKey), 0);
            singleSms = (SmsModel) intent.getSerializableExtra(getString(R.string.smsModel));
        }
    }

    /**
     * ButterKnife dispatches clicks on every listed view ID to this single switch.
     */
    @OnClick({R.id.ivSendSms, R.id.ivSpeakSms, R.id.ivSetting, R.id.ivSearchContact, R.id.ivAppCenter, R.id.ivAddFree,
            R.id.ivDelete, R.id.edtContactName, R.id.ivShareMessage, R.id.ivClearText})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivSetting:
                openSettings();
                break;
            case R.id.ivSendSms:
                sendSms();
                break;
            case R.id.ivSearchContact:
                // With the permission and a connection, the system recognizer activity is launched
                // (result code 101). Without a connection, the in-process recognizer runs in
                // contact mode. Without the permission, it is requested under 1317.
                if (PermissionHelper.hasPermissions(this, permissions)) {
                    if (CommonUtils.isNetworkConnected(this)) {
                        startVoiceContactSearch();
                    } else {
                        contactSearchRequested = true;
                        contactSearchMode = true;
                        startSpeechRecognition();
                    }

                } else {
                    PermissionHelper.requestPermissions(this, permissions, 1317);
                }

                break;
            case R.id.edtContactName:
                toggleContactList();
                break;
            case R.id.ivClearText:
                clearContactName();
                break;
            case R.id.ivSpeakSms:
                if (PermissionHelper.hasPermissions(this, permissions)) {
                    if (CommonUtils.isNetworkConnected(this)) {
                        startSpeechToMessage();
                    } else {
                        contactSearchRequested = false;
                        contactSearchMode = false;
                        startSpeechRecognition();
                    }

                } else {
                    PermissionHelper.requestPermissions(this, permissions, 1317);
                }
                // Runs on every path, so recognized text inserted later fires beforeTextChanged
                // while this field is focused, which hides the contact list and shows the message
                // area.
                edtMessage.requestFocus();
                break;
            case R.id.ivShareMessage:
                shareMessage();
                break;
            case R.id.ivDelete:
                DialogUtils.showClearMessageDialog(this, dialogView -> {
                    edtMessage.setText("");
                    hideMessageActions();
                });
                break;
            case R.id.ivAppCenter:
                // Once ads are removed, onResume replaces this icon with a rate-us image, so the
                // tap opens the rating dialog instead of the advertisement screen.
                if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
                    DialogUtils.showRateUsDialog(this, dialogView -> CommonUtils.rateApp(this));

                } else {
                    openAdvertisement();
                }
                break;
            case R.id.ivAddFree:
                openAddFree();
                break;
        }
    }

    private void openAddFree() {
        if (CommonUtils.isNetworkConnected(this))
            DialogUtils.showBuyAdFreeDialog(this, view -> startRemoveAdsPurchase());
        else
            DialogUtils.showInternetConnectionDialog(this);
    }

    private void openAdvertisement() {
        if (CommonUtils.isNetworkConnected(this))
            startActivity(new Intent(this, AdvertisementActivity.class));
        else
            DialogUtils.showInternetConnectionDialog(this);
    }

    private void animateAppCenterIcon() {
        ivAppCenter.setVisibility(View.VISIBLE);
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.shake);
        ivAppCenter.startAnimation(myAnim);
    }

    /**
     * Clearing the text fires the name watcher with "", which refilters and, as in filterContacts,
     * lists every contact.
     */
    private void clearContactName() {
        if (edtContactName.getText().toString().equals("")) {
            ivClearText.setVisibility(View.GONE);
        } else {
            edtContactName.setText("");
            ivClearText.setVisibility(View.GONE);
        }
    }

    /**
     * isShown is also false when an ancestor view is hidden; in that case the tap shows the list
     * rather than hiding it.
     */
    private void toggleContactList() {
        if (!rvContactList.isShown()) {
            rvContactList.setVisibility(View.VISIBLE);
            rlMessageText.setVisibility(View.GONE);
        } else {
            rvContactList.setVisibility(View.GONE);
            rlMessageText.setVisibility(View.VISIBLE);
            CommonUtils.hideKeyboard(this,edtContactName);
        }
    }

    /**
     * Builds a new recognizer each call, destroying the previous one. EXTRA_MAX_RESULTS 3 asks for
     * up to three alternatives, which the suggestion dialog lists.
     */
    private void startSpeechRecognition() {
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        // Results and errors arrive through this activity's RecognitionListener methods, not
        // through onActivityResult.
        speechRecognizer.setRecognitionListener(this);
        Intent recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "en");
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                this.getPackageName());
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);
        speechRecognizer.startListening(recognizerIntent);
    }


    @SuppressWarnings("ConstantConditions")
    private void sendSms() {

        // The checks run in this order. A name field made only of digits and longer than 9
        // characters, such as "9876543210", becomes the recipient directly. Anything shorter, any
        // "+" prefix, or any name falls back to recipientNumber, which a contact pick or prefill
        // must have set; otherwise sendSmsTo shows the error toasts.
        if (edtContactName.getText().toString().equals("")) {
            toast = showToast(getString(R.string.please_enter_contact_number), true);
        } else if (edtMessage.getText().toString().trim().equals("")) {
            toast = showToast(getString(R.string.please_enter_sms_text), true);
        } else if (edtContactName.getText().toString().matches("^[0-9]*$") && edtContactName.getText().toString().length() > 9) {
            recipientNumber = edtContactName.getText().toString();
            sendSmsTo(recipientNumber, edtMessage.getText().toString().trim());
        } else {
            sendSmsTo(recipientNumber, edtMessage.getText().toString().trim());
        }
    }

    /**
     * Checks the connection again. The system recognizer activity answers under code 101, and a
     * device with no activity for ACTION_RECOGNIZE_SPEECH ends in the not-supported toast.
     */
    private void startVoiceContactSearch() {
        if (CommonUtils.isNetworkConnected(this)) {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
            try {
                startActivityForResult(intent, 101);
            } catch (ActivityNotFoundException e) {

                showToast(getString(R.string.speech_not_supported), true);
            }
        } else {
            DialogUtils.showInternetConnectionDialog(this);
        }
    }

    /**
     * Builds a new adapter on every call, including after the permission grant in
     * onRequestPermissionsResult, and starts with the list hidden until the user types or taps.
     */
    private void loadContacts() {
        contacts = CommonUtils.getContacts(this);
        showContactList(contacts);
        rvContactList.setVisibility(View.GONE);
    }


    private void openSettings() {
        openActivity(new Intent(this, SettingActivity.class));
    }

    @Override
    protected void onResume() {
        // Banners load only after ad consent has been stored. Once ads are removed, the ad-free
        // button is hidden and the app-center icon stops shaking and becomes a rate-us icon.
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdManager.loadBanner(rlAds, this);
        } else {
            rlAds.setVisibility(View.GONE);
        }
        if (AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false)) {
            ivAddFree.setVisibility(View.GONE);
            ivAppCenter.clearAnimation();
            ivAppCenter.setImageResource(R.drawable.ic_rate_us);

        }
        super.onResume();
    }

    /**
     * A null or empty recipient, or an empty text, falls through to the two error toasts.
     */
    private void sendSmsTo(String recipient, String smsText) {
        if (recipient != null && !recipient.equals("") && !smsText.equals("")) {

            // Until the isDontAsk preference is true, a confirmation dialog stands between the tap
            // and leaving the app.
            if (!AppPref.getInstance(this).getValue("isDontAsk", false)) {
                DialogUtils.showConfirmNavigateDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An ACTION_SENDTO intent with an smsto: URI and an sms_body extra hands
                        // the text to the messaging app. The result code 100 makes
                        // onActivityResult clear the form, whatever the result.
                        Uri sendSmsUri = Uri.parse("smsto:" + recipient);
                        Intent intent = new Intent(Intent.ACTION_SENDTO, sendSmsUri);
                        intent.putExtra("sms_body", smsText);
                        startActivityForResult(intent, 100);
                    }
                });
            } else {
                Uri sendSmsUri = Uri.parse("smsto:" + recipient);
                Intent intent = new Intent(Intent.ACTION_SENDTO, sendSmsUri);
                intent.putExtra("sms_body", smsText);
                startActivityForResult(intent, 100);
            }

        } else {
            // Both calls assign to the same field, so toast ends up holding the second one.
            toast = showToast(getString(R.string.no_such_type_of_contact_found) + " : " + edtContactName.getText().toString());
            toast = showToast(getString(R.string.please_enter_name_or_number), true);
        }

    }

    @Override
    public void onBackPressed() {
        // super is not called, so back opens ExitActivity rather than finishing this screen.
        openActivity(new Intent(this, ExitActivity.class));

    }


    private void showContactList(ArrayList<ContactModel> contacts) {
        contactAdapter = new AdapterContactList(contacts) {

            @Override
            protected void onContactSelected(String name, String number) {
                // recipientNumber is set before setText because setText fires the name watcher,
                // which refilters and may show the list; the two lines after it then hide the list
                // again.
                recipientNumber = number;
                edtContactName.setText(name);
                rvContactList.setVisibility(View.GONE);
                rlMessageText.setVisibility(View.VISIBLE);
            }
        };
        rvContactList.setAdapter(contactAdapter);
    }


    private void shareMessage() {
        // The emptiness check is not trimmed, so a whitespace-only message is still shared; the
        // intent is sent straight to startActivity as plain text.
        if (!edtMessage.getText().toString().equals("")) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT, edtMessage.getText().toString());
            share.setType("text/plain");
            startActivity(share);
        } else {
            toast = showToast(getString(R.string.no_text_to_share), true);
        }
    }


    /**
     * Same as startVoiceContactSearch, but the result comes back under code 102 and goes into the
     * message field.
     */
    private void startSpeechToMessage() {
        if (CommonUtils.isNetworkConnected(this)) {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
            try {
                startActivityForResult(intent, 102);
            } catch (ActivityNotFoundException e) {
                toast = showToast(getString(R.string.speech_not_supported), true);
            }
        } else {
            DialogUtils.showInternetConnectionDialog(this);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Counts granted entries and treats the request as granted when every entry was granted.
        // An empty grantResults, as when the request is cancelled, gives 0 == 0 and also counts as
        // granted.
        if (requestCode == 1317) {
            List<String> allowedPermissions = new ArrayList<>();

            for (int index = 0; index < grantResults.length; index++) {
                if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                    allowedPermissions.add(permissions[index]);
                }
            }
            if (allowedPermissions.size() == grantResults.length) {
                loadContacts();
            } else {
                requestPermissionWithRationale(requestCode, getString(R.string.contact_permission_text_1), "", this.permissions);
            }
        }

    }

    /**
     * Any open permission dialog is hidden first, so only one is shown. The positive action opens
     * the app settings when no rationale may be shown, meaning the permission was denied
     * permanently; otherwise it asks again. The negative action does nothing here.
     */
    private void requestPermissionWithRationale(int requestCode, String initialPermissionText, String deniedPermanentlyText, final String[] permissionToAccess) {
        PermissionHelper.hideDialog();
        PermissionHelper.showPermissionDialog(this,
                initialPermissionText,
                deniedPermanentlyText,
                view -> {
                    if (!PermissionHelper.shouldShowRationale(this, permissionToAccess)) {
                        // Permanently denied: the user has to grant it in the app settings
                        CommonUtils.openAppSettings(this, requestCode);
                    } else {
                        PermissionHelper.requestPermissions(this, permissionToAccess, requestCode);
                    }
                },
                view -> {
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 102:
                // Result from the online message recognizer. The suggestion preference defaults to
                // true, which lists all alternatives; otherwise the first alternative is inserted
                // at the cursor.
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result =
                            data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                    if (appPref.getValue(getResources().getString(R.string.appPraf_suggestion_word), true)) {
                        showSuggestionDialog(result);
                    } else {
                        insertTextAtCursor(result.get(0), edtMessage);
                    }
                    showMessageActions();

                }
                break;
            case 101:
                // Result from the online contact recognizer: the list is shown and filtered by the
                // top alternative, lowercased to match filterContacts.
                if (resultCode == RESULT_OK && null != data) {
                    rvContactList.setVisibility(View.VISIBLE);
                    ArrayList<String> result =
                            data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    filterContacts(result.get(0).toLowerCase());
                    edtContactName.requestFocus();

                }
                break;
            // Reached on return from the app settings opened with this code; the contact voice
            // search resumes if the permission is now granted.
            case 1317:
                if (PermissionHelper.hasPermissions(this, permissions)) {
                    if (CommonUtils.isNetworkConnected(this)) {
                        startVoiceContactSearch();
                    } else {
                        contactSearchRequested = true;
                        contactSearchMode = true;
                        startSpeechRecognition();
                    }
                }
                break;
            case 100:
                // Runs on any result code from the messaging app, clearing the recipient, both
                // fields and the keyboard.
                recipientNumber = "";
                edtContactName.setText("");
                edtMessage.setText("");
                rvContactList.setVisibility(View.GONE);
                rlMessageText.setVisibility(View.VISIBLE);
                CommonUtils.hideKeyboard(this,edtContactName);

                break;

        }
    }

    private void showSuggestionDialog(ArrayList<String> result) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(R.string.choose_your_word);
        // The items keep the recognizer's order, and which indexes the same result list.
        CharSequence[] items = result.toArray(new CharSequence[0]);
        dialogBuilder.setItems(items, (dialog, which) -> {
            insertTextAtCursor(result.get(which), edtMessage);
        });
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    /**
     * Wraps the inserted words in spaces and moves the cursor to the end. For example, "hello
     * world" with the cursor at 5 and s "there" becomes "hello" + " there " + " world" = "hello
     * there  world", with the cursor at 18.
     */
    private void insertTextAtCursor(String s, AppCompatEditText editText) {
        String text = editText.getText().toString();
        int index = editText.getSelectionStart();
        String firstHalf = text.substring(0, index);
        String secondHalf = text.substring(index);
        String finalText = firstHalf.concat(" ").concat(s).concat(" ");
        finalText = finalText.concat(secondHalf);
        editText.setText(finalText);
        editText.setSelection(finalText.length());
    }


    ////////////////////////////////////
    // Speech Recognition
    ///////////////////////////////////

    @Override
    public void onReadyForSpeech(Bundle bundle) {
        // Opens the spinner only once the recognizer is ready, so nothing is shown before
        // listening starts.
        showSpeechProgress();
    }

    @Override
    public void onBeginningOfSpeech() {
        Logger.debug("onBeginningOfSpeech", "onBeginningOfSpeech");
    }

    @Override
    public void onRmsChanged(float v) {
        Logger.debug("onRmsChanged", "onRmsChanged");
    }

    @Override
    public void onBufferReceived(byte[] bytes) {
        Logger.debug("onBufferReceived", "onBufferReceived");
    }

    @Override
    public void onEndOfSpeech() {
        Logger.debug("onEndOfSpeech", "onEndOfSpeech");
        // The dialog closes when speech ends, before onResults delivers the words.
        dismissSpeechProgress();
    }

    @Override
    public void onError(int i) {
        // Every error code shows the same offline message.
        dismissSpeechProgress();
        toast = showToast(getString(R.string.offline_not_support), true);
    }

    @Override
    public void onResults(Bundle bundle) {
        Logger.debug("onResults", "onResults");

        ArrayList<String> result = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // Unlike the online path, showMessageActions is not called here; inserting text fires the
        // message watcher, which shows the icons when the text is not blank.
        if (result != null) {
            if (contactSearchRequested) {
                rvContactList.setVisibility(View.VISIBLE);
                filterContacts(result.get(0).toLowerCase());
                edtContactName.requestFocus();
            } else {
                if (appPref.getValue(getResources().getString(R.string.appPraf_suggestion_word), true)) {
                    showSuggestionDialog(result);
                } else {
                    insertTextAtCursor(result.get(0), edtMessage);
                }
            }
        }
    }

    @Override
    public void onPartialResults(Bundle bundle) {
        Logger.debug("onPartialResults", "onPartialResults");
    }

    @Override
    public void onEvent(int i, Bundle bundle) {
        Logger.debug("onEvent", "onEvent");
    }

    /**
     * A new dialog replaces the field on each call. It cannot be cancelled, so only onEndOfSpeech
     * or onError close it.
     */
    private void showSpeechProgress() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        if (contactSearchMode) {
            progressDialog.setMessage(getString(R.string.search_for_any_contact_speak_now));
        } else {
            progressDialog.setMessage(getString(R.string.enter_your_message_speak_now));
        }
        progressDialog.show();

    }

    private void dismissSpeechProgress() {
        // onError may arrive before onReadyForSpeech created the dialog
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //It is best to unregister when not needed.
        if (smsSentReceiver != null) {
            unregisterReceiver(smsSentReceiver);
        }
        if (smsDeliveredReceiver != null) {
            unregisterReceiver(smsDeliveredReceiver);
        }
        // The recognizer holds a connection to the recognition service, so it is destroyed along
        // with the activity.
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
    }

    /**
     * Repeats onResume's ad and remove-ads refresh whenever the callback returned by
     * getActivityCallback fires.
     */
    @Override
    public void onComplete() {
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdManager.loadBanner(rlAds, this);
        } else {
            rlAds.setVisibility(View.GONE);
        }
        if (AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false)) {
            ivAddFree.setVisibility(View.GONE);
            ivAppCenter.clearAnimation();
            ivAppCenter.setImageResource(R.drawable.ic_rate_us);

        }
    }

    @Override
    public void adLoad(boolean isLoad) {
        // When the isStatusChanged preference is set, the screen hands over to DemoActivity and
        // finishes.
        if (AppPref.getInstance(this).getValue("isStatusChanged", false)) {
            startActivity(new Intent(this, DemoActivity.class));
            finish();
        }
    }
}
