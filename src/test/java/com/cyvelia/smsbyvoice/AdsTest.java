/*
 * Robolectric tests for the ad and paid ad-removal behaviour: the consent rules for the banner,
 * the server ad list and the app center built from it, the demo screen shown when the app's status
 * has changed, and the remove-ads purchase. In setUp, the app's server and store URLs are pointed
 * at a local file server from TestSupport.serve, filled through the files map, so the screens
 * download whatever JSON a test has put there. AppPref is the shared state between the app and the
 * tests. Each test sets keys such as the consent, non-personalised and remove-ads flags before it
 * starts the activity under test, then checks views, started intents, dialogs or toasts.
 */
package com.cyvelia.smsbyvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvelia.smsbyvoice.activities.AdvertisementActivity;
import com.cyvelia.smsbyvoice.activities.DemoActivity;
import com.cyvelia.smsbyvoice.activities.MainActivity;
import com.cyvelia.smsbyvoice.activities.MessageDisplayActivity;
import com.cyvelia.smsbyvoice.activities.SettingActivity;
import com.cyvelia.smsbyvoice.datalayers.model.SmsModel;
import com.cyvelia.smsbyvoice.datalayers.storage.AppPref;
import com.cyvelia.smsbyvoice.utils.AdManager;
import com.cyvelia.smsbyvoice.utils.FileHelper;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Template for the server's ad JSON. %s fills isStatusChanged, so one string serves both the
     * normal case and the moved-app case. It lists two ads, and the app-center test counts them
     * and checks the second one.
     */
    private static final String ADS = "{\"ChangeStatus\": {\"isStatusChanged\": %s, \"description\": \"Moved\","
            + " \"buttonText\": \"Get the new app\", \"playStoreUrl\": \"http://127.0.0.1/new\", \"appLogo\": \"\"},"
            + " \"AdsOfThisCategory\": [{\"appName\": \"Notes\", \"appLogo\": \"\", \"playStoreUrl\": \"http://127.0.0.1/notes\"},"
            + " {\"appName\": \"Clock\", \"appLogo\": \"\", \"playStoreUrl\": \"http://127.0.0.1/clock\"}]}";
    /**
     * Maps a file name to the body served for it. It is empty until a test adds an entry, which it
     * does before starting MainActivity.
     */
    private final Map<String, String> files = new HashMap<>();
    private Context app;
    private AppPref appPref;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        appPref = AppPref.getInstance(app);
        String base = TestSupport.serve(files);
        appPref.setValue("SERVER_URL", base);
        // The store URL sits under the same base, so store-page requests also reach the local
        // server rather than the network.
        appPref.setValue("STORE_URL", base + "store/");
    }

    /**
     * Opens the message display screen for a sample inbox SMS and returns its ad container, the
     * view group the banner is added to.
     */
    private ViewGroup bannerPlace() {
        SmsModel model = new SmsModel("1", "Ravi", "+15551234", "Hi", "Inbox", "", "", "", false);
        Intent intent = new Intent().putExtra("smsModel", model).putExtra("smsType", 1);
        return Robolectric.buildActivity(MessageDisplayActivity.class, intent).setup().get().findViewById(R.id.rlAds);
    }

    @Test
    public void bannerLoadsOnlyWithConsentAndAsksForNonPersonalisedAdsWhenStored() {
        // Without stored consent, no banner view is added to the container.
        assertEquals(0, bannerPlace().getChildCount());

        appPref.setValue("ADS_CONSENT_SET_KEY", true);
        ViewGroup personalised = bannerPlace();
        // With consent but no non-personalised flag, the request carries no extras bundle for the
        // ad adapter, which means personalised ads.
        assertNull(((AdView) personalised.getChildAt(0)).getAdRequest().getNetworkExtrasBundle(AdMobAdapter.class));

        // The place shows once the ad has loaded, which the SDK reports later.
        appPref.setValue("SHOW_NON_PERSONALIZE_ADS_KEY", true);
        // A fresh, hidden container is used so the test can watch its visibility change;
        // loadBanner is called on it directly instead of through an activity.
        FrameLayout place = new FrameLayout(app);
        place.setVisibility(View.GONE);
        AdManager.loadBanner(place, app);
        AdView banner = (AdView) place.getChildAt(0);
        // An "npa" value of "1" in the adapter extras asks for non-personalised ads.
        assertEquals("1", banner.getAdRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        assertEquals(View.GONE, place.getVisibility());
        // Running the queued main-looper tasks delivers the SDK's load report, after which the
        // container becomes visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, place.getVisibility());
    }

    @Test
    public void serverAdsAreKeptAndListedInTheAppCenter() throws Exception {
        files.put("server_ads.json", String.format(ADS, false));
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // The download is asynchronous, so the test waits until the data file has content, which
        // means the server JSON has been saved.
        TestSupport.waitFor(() -> !FileHelper.readDataFile(app).isEmpty());
        // The default of true in this lookup shows that the stored false came from the JSON and
        // not from a missing key.
        assertFalse(appPref.getValue("isStatusChanged", true));

        TestSupport.click(home, R.id.ivAppCenter);
        Intent appCenter = shadowOf(home).getNextStartedActivity();
        assertEquals(AdvertisementActivity.class.getName(), appCenter.getComponent().getClassName());
        AdvertisementActivity shown = Robolectric.buildActivity(AdvertisementActivity.class, appCenter).setup().get();
        RecyclerView list = shown.findViewById(R.id.rvAds);
        // Both entries from the template are listed. The second row is then checked by name, and
        // its download button by the URL it opens.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Clock", ((TextView) list.getChildAt(1).findViewById(R.id.tvAdvAppName)).getText().toString());
        list.getChildAt(1).findViewById(R.id.tvBtnDownLoad).performClick();
        assertEquals("http://127.0.0.1/clock", shadowOf(shown).getNextStartedActivity().getDataString());

        ConnectivityManager manager = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the app center button shows the no-internet dialog instead of
        // opening the list.
        shadowOf(manager).setActiveNetworkInfo(null);
        TestSupport.click(home, R.id.ivAppCenter);
        assertEquals(home.getString(R.string.no_internet_msg), TestSupport.dialogMessage());
    }

    @Test
    public void missingOrUnreadableDataFileShowsNothing() {
        // No data file has been written yet in this test, so the list is empty.
        RecyclerView list = Robolectric.setupActivity(AdvertisementActivity.class).findViewById(R.id.rvAds);
        assertEquals(0, list.getAdapter().getItemCount());
        // Unparseable content has to leave the demo screen's description blank rather than fail.
        FileHelper.writeDataFile(app, "not json");
        TextView description = Robolectric.setupActivity(DemoActivity.class).findViewById(R.id.tvDescription);
        assertEquals("", description.getText().toString());
    }

    @Test
    public void changedStatusGivesWayToTheDemoScreen() throws Exception {
        files.put("server_ads.json", String.format(ADS, true));
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // With isStatusChanged true, the home screen finishes itself once the data has arrived and
        // starts the demo screen.
        TestSupport.waitFor(home::isFinishing);
        Intent demo = shadowOf(home).getNextStartedActivity();
        assertEquals(DemoActivity.class.getName(), demo.getComponent().getClassName());

        DemoActivity shown = Robolectric.buildActivity(DemoActivity.class, demo).setup().get();
        assertEquals("Moved", ((TextView) shown.findViewById(R.id.tvDescription)).getText().toString());
        TextView button = shown.findViewById(R.id.tvButton);
        assertEquals("Get the new app", button.getText().toString());
        button.performClick();
        // The button opens the playStoreUrl from the ChangeStatus block.
        assertEquals("http://127.0.0.1/new", shadowOf(shown).getNextStartedActivity().getDataString());
    }

    @Test
    public void removeAdsAsksAndStaysUnpaidWithoutStoreBilling() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // Without store billing in the test environment, confirming the purchase ends in a failure
        // toast and leaves the remove-ads flag false.
        TestSupport.click(home, R.id.ivAddFree);
        assertEquals(home.getString(R.string.remove_ads_msg), TestSupport.dialogMessage());
        TestSupport.clickPositive();
        assertEquals(home.getString(R.string.purchase_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(appPref.getValue("REMOVE_ADS_KEY", false));
    }

    @Test
    public void purchasedRemoveAdsHidesAdFreeAndTurnsAppCenterIntoRateUs() {
        // A stored purchase hides the ad-free button and makes the app center button show a
        // rate-us prompt instead.
        appPref.setValue("REMOVE_ADS_KEY", true);
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        assertEquals(View.GONE, home.findViewById(R.id.ivAddFree).getVisibility());
        TestSupport.click(home, R.id.ivAppCenter);
        assertEquals(home.getString(R.string.rate_us_msg), TestSupport.dialogMessage());
        TestSupport.clickPositive();
        // Rate now opens a link that ends in the app's package name.
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().endsWith(home.getPackageName()));

        // Even for a user flagged as EEA, the purchase and consent rows in settings stay hidden
        // once ads have been removed.
        appPref.setValue("EEA_USER", true);
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        assertEquals(View.GONE, settings.findViewById(R.id.rlInApp).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.rlConsent).getVisibility());
    }
}
