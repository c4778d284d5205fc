/*
 * Robolectric tests of the settings screen and of the network work the home screen starts: ads
 * consent, the privacy policy link and the store update check. setUp starts a local HTTP server
 * through TestSupport.serve over the files map and points the "SERVER_URL" and "STORE_URL"
 * preferences at it. Each test therefore decides what the backend and store return by filling the
 * map before, or between, the actions that fetch. Answers arrive on the main looper after
 * background work, so the tests poll with TestSupport.waitFor. AppState.consent is static, so
 * setUp clears it before each test.
 */
package com.cyvelia.smsbyvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyvelia.smsbyvoice.activities.LicenseDetailActivity;
import com.cyvelia.smsbyvoice.activities.MainActivity;
import com.cyvelia.smsbyvoice.activities.MessageWriteActivity;
import com.cyvelia.smsbyvoice.activities.PrivacyPolicyActivity;
import com.cyvelia.smsbyvoice.activities.SettingActivity;
import com.cyvelia.smsbyvoice.datalayers.storage.AppPref;
import com.cyvelia.smsbyvoice.utils.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static final String PACKAGE = "com.cyvelia.smsbyvoice";
    /**
     * Path-to-body map that the server reads on every request, so entries put or removed mid-test
     * change the next response. A path that is missing gets a 404.
     */
    private final Map<String, String> files = new HashMap<>();
    /**
     * Preferences of the running application. Tests seed settings through it and read back what
     * the app stored.
     */
    private AppPref appPref;

    @Before
    public void setUp() throws Exception {
        AppState.consent = null;
        appPref = AppPref.getInstance(RuntimeEnvironment.getApplication());
        // A new server on a free port for each test. The store URL is the base plus "store/", so a
        // store page lives in the map under "store/" plus the package name.
        String base = TestSupport.serve(files);
        appPref.setValue("SERVER_URL", base);
        appPref.setValue("STORE_URL", base + "store/");
    }

    /**
     * The config JSON the app fetches as "app_config.json". isEeaUser decides whether consent is
     * asked, and account.urlPp is the policy link used by both the consent dialog and the privacy
     * row.
     */
    private void serveConfig(boolean eeaUser) {
        files.put("app_config.json", "{\"data\": {\"isEeaUser\": " + eeaUser
                + ", \"account\": {\"urlPp\": \"http://127.0.0.1/privacy.html\"}}}");
    }

    private SettingActivity openSettings() {
        return Robolectric.setupActivity(SettingActivity.class);
    }

    private Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void settingsOpensFromComposeAndBackClosesIt() {
        appPref.setValue("ADS_CONSENT_SET_KEY", true);
        MessageWriteActivity compose = Robolectric.setupActivity(MessageWriteActivity.class);
        TestSupport.click(compose, R.id.ivSetting);
        assertEquals(SettingActivity.class.getName(), nextStarted(compose).getComponent().getClassName());

        SettingActivity settings = openSettings();
        TestSupport.click(settings, R.id.ivBack);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void wordSuggestionSwitchShowsAndStoresTheSetting() {
        SettingActivity settings = openSettings();
        SwitchCompat suggestions = settings.findViewById(R.id.swRepetitionSwitch);
        // The word suggestion switch starts on, and turning it off writes false under the key
        // named by appPraf_suggestion_word. A newly opened settings screen then shows it off.
        // Reading with a default of true makes the check fail if nothing was written.
        assertTrue(suggestions.isChecked());
        suggestions.setChecked(false);
        assertFalse(appPref.getValue(settings.getString(R.string.appPraf_suggestion_word), true));
        assertFalse(openSettings().<SwitchCompat>findViewById(R.id.swRepetitionSwitch).isChecked());
    }

    @Test
    public void shareAndRateHandTheStoreLinkOn() {
        SettingActivity settings = openSettings();
        // Expected store link: the stored store URL followed by the package name. The share text
        // must end with it, and the rate dialog's positive button must open it as data.
        String link = appPref.getValue("STORE_URL", "") + PACKAGE;
        TestSupport.click(settings, R.id.rlShareApp);
        // Share starts a chooser, so the send intent itself is nested under EXTRA_INTENT.
        Intent share = nextStarted(settings).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));

        TestSupport.click(settings, R.id.rlRateApp);
        assertEquals(settings.getString(R.string.rate_us_msg), TestSupport.dialogMessage());
        TestSupport.clickPositive();
        assertEquals(link, nextStarted(settings).getDataString());
    }

    @Test
    public void licencesRowOpensTheLicences() {
        SettingActivity settings = openSettings();
        TestSupport.click(settings, R.id.rlLicense);
        Intent licences = nextStarted(settings);
        assertEquals(LicenseDetailActivity.class.getName(), licences.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(LicenseDetailActivity.class, licences).setup().get();
        // The licence screen is built from the started intent, but the check is only on the
        // license_text string resource.
        assertTrue(shown.getString(R.string.license_text).contains("Glide"));
    }

    @Test
    public void privacyPolicyFetchesTheConfigAndLoadsItsUrl() throws Exception {
        serveConfig(false);
        SettingActivity settings = openSettings();
        TestSupport.click(settings, R.id.rlPrivacyPolicy);
        // The privacy row fetches the config in the background, so nothing is started until its
        // answer is posted to the main looper.
        TestSupport.waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent policy = nextStarted(settings);
        assertEquals(PrivacyPolicyActivity.class.getName(), policy.getComponent().getClassName());
        // The policy URL comes from the served config. It is passed on as the "url" extra, which
        // PrivacyPolicyActivity loads into its WebView.
        assertEquals("http://127.0.0.1/privacy.html", policy.getStringExtra("url"));

        PrivacyPolicyActivity shown = Robolectric.buildActivity(PrivacyPolicyActivity.class, policy).setup().get();
        WebView webView = shown.findViewById(R.id.wvAll);
        assertEquals("http://127.0.0.1/privacy.html", shadowOf(webView).getLastLoadedUrl());

        ConnectivityManager manager = (ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the same row shows the no-internet dialog at once instead of
        // fetching, so no waiting is needed.
        shadowOf(manager).setActiveNetworkInfo(null);
        TestSupport.click(settings, R.id.rlPrivacyPolicy);
        assertEquals(settings.getString(R.string.no_internet_msg), TestSupport.dialogMessage());
    }

    @Test
    public void consentOutsideTheEeaIsPersonalisedWithoutAsking() throws Exception {
        serveConfig(false);
        // Starting the home screen fetches the config. Outside the EEA the app stores consent with
        // personalised ads, shows no dialog and puts one child in the ad container. Each read
        // below defaults to the opposite of the expected value, so a missing write fails.
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        TestSupport.waitFor(() -> appPref.getValue("ADS_CONSENT_SET_KEY", false));
        assertFalse(appPref.getValue("EEA_USER", true));
        assertFalse(appPref.getValue("SHOW_NON_PERSONALIZE_ADS_KEY", true));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, home.<android.view.ViewGroup>findViewById(R.id.rlAds).getChildCount());
    }

    @Test
    public void consentInsideTheEeaAsksAndSettingsAsksAgain() throws Exception {
        serveConfig(true);
        Robolectric.setupActivity(MainActivity.class);
        // Inside the EEA a consent dialog appears whose message includes the policy URL. Its
        // negative button stores consent with non-personalised ads.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(appPref.getValue("EEA_USER", false));
        assertTrue(TestSupport.dialogMessage().contains("http://127.0.0.1/privacy.html"));
        TestSupport.clickButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(appPref.getValue("ADS_CONSENT_SET_KEY", false));
        assertTrue(appPref.getValue("SHOW_NON_PERSONALIZE_ADS_KEY", false));

        // Consent is stored now: the settings row asks again, forced.
        SettingActivity settings = openSettings();
        // The consent row is visible for EEA users. The dialog record is reset so the next latest
        // dialog is the one the row opens, and its positive button switches to personalised ads.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rlConsent).getVisibility());
        ShadowDialog.reset();
        TestSupport.click(settings, R.id.rlConsent);
        TestSupport.clickPositive();
        assertFalse(appPref.getValue("SHOW_NON_PERSONALIZE_ADS_KEY", true));
    }

    @Test
    public void failedConfigFetchTellsTheUser() throws Exception {
        // Nothing is in the files map, so the config request gets a 404. The home screen then
        // shows the server_not_reached toast and leaves consent unset.
        Robolectric.setupActivity(MainActivity.class);
        String message = RuntimeEnvironment.getApplication().getString(R.string.server_not_reached);
        TestSupport.waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(appPref.getValue("ADS_CONSENT_SET_KEY", false));
    }

    @Test
    public void updateCheckComparesTheStoreVersion() throws Exception {
        // A store page whose softwareVersion span holds 9.1, with spaces around it. The home
        // screen takes this as newer and shows an update dialog naming it; positive opens the
        // store link and finishes the home screen.
        files.put("store/" + PACKAGE, "<div><span itemprop=\"softwareVersion\"> 9.1 </span>"
                + "<span itemprop=\"datePublished\">Dec 1, 2026</span></div>");
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && TestSupport.dialogMessage().contains("9.1"));
        TestSupport.clickPositive();
        assertEquals(appPref.getValue("STORE_URL", "") + PACKAGE, nextStarted(home).getDataString());
        assertTrue(home.isFinishing());

        // A 1.0 page gives the up-to-date message from the settings row. An emptied map answers
        // 404, which gives the update_check_failed message. Each check waits on the dialog text
        // because the fetch is asynchronous.
        files.put("store/" + PACKAGE, "<span itemprop=\"softwareVersion\">1.0</span>");
        SettingActivity settings = openSettings();
        TestSupport.click(settings, R.id.rlCheckUpdate);
        String upToDate = settings.getString(R.string.app_up_to_date);
        TestSupport.waitFor(() -> upToDate.equals(TestSupport.dialogMessage()));

        files.clear();
        TestSupport.click(settings, R.id.rlCheckUpdate);
        String failed = settings.getString(R.string.update_check_failed);
        TestSupport.waitFor(() -> failed.equals(TestSupport.dialogMessage()));
    }
}
