/*
 * Robolectric tests of the home screen, MainActivity: that it starts with its main views, that the
 * message rows and the settings icon start the right screens, and that back goes through
 * ExitActivity. The inbox and outbox rows need the contacts permissions and the default SMS app
 * role first. The navigation test grants both before the activity starts. The permission test
 * starts with neither and feeds each answer to the activity by calling its result callbacks
 * directly.
 */
package com.cyvelia.smsbyvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.cyvelia.smsbyvoice.activities.ExitActivity;
import com.cyvelia.smsbyvoice.activities.MainActivity;
import com.cyvelia.smsbyvoice.activities.MessageListActivity;
import com.cyvelia.smsbyvoice.activities.MessageWriteActivity;
import com.cyvelia.smsbyvoice.activities.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The two contacts permissions. They are used both to grant access and as the permissions
     * array handed back to onRequestPermissionsResult.
     */
    private static final String[] CONTACTS = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};

    /**
     * Clicks through TestSupport.click, which idles the main looper, then takes the intent the
     * click started. Each call consumes one started intent, so successive calls see successive
     * clicks.
     */
    private Intent clickAndGetStarted(Activity activity, int id) {
        TestSupport.click(activity, id);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeScreenStarts() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlNewMessage).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivAppCenter).getVisibility());
        assertEquals(activity.getString(R.string.app_name), activity.getTitle().toString());
    }

    @Test
    public void messageButtonsOpenTheirScreensOnceAllowedAndDefault() {
        // Granting the permissions and making this package the default SMS app before the activity
        // is created lets each click go straight to its screen instead of a permission or role
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CONTACTS);
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertEquals(MessageWriteActivity.class.getName(),
                clickAndGetStarted(activity, R.id.rlNewMessage).getComponent().getClassName());
        Intent inbox = clickAndGetStarted(activity, R.id.rlInbox);
        assertEquals(MessageListActivity.class.getName(), inbox.getComponent().getClassName());
        // The inbox and outbox both open the list screen and differ only in the "smsType" extra: 1
        // for the inbox, 2 for the outbox. The default of 0 makes a missing extra fail.
        assertEquals(1, inbox.getIntExtra("smsType", 0));
        assertEquals(2, clickAndGetStarted(activity, R.id.rlOutbox).getIntExtra("smsType", 0));
        assertEquals(SettingActivity.class.getName(),
                clickAndGetStarted(activity, R.id.ivSetting).getComponent().getClassName());
    }

    @Test
    public void permissionsAndDefaultAppAreAskedBeforeMessagesLoad() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // With nothing granted, the inbox click requests permissions instead of starting an
        // activity. The request code read here is the one the callbacks below must echo.
        TestSupport.click(activity, R.id.rlInbox);
        assertEquals(1216, shadowOf(activity).getLastRequestedPermission().requestCode);

        // A denial shows the rationale; a partial grant counts as a denial.
        activity.onRequestPermissionsResult(1216, CONTACTS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // The rationale text is read from a view inside the latest dialog's own layout, not from
        // an AlertDialog message.
        assertEquals(activity.getString(R.string.sms_permission_message),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvPermissionMsg)).getText().toString());

        // Granted, but not the default SMS app: the default-app dialog, then the role request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CONTACTS);
        activity.onRequestPermissionsResult(1216, CONTACTS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(activity.getString(R.string.default_sms_app_msg), TestSupport.dialogMessage());
        TestSupport.clickPositive();
        // Accepting the default-app dialog starts the role request for a result. receiveResult
        // below is matched against that request.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1272, request.requestCode);

        // A cancelled result, while the package is still not the default, shows the denial toast
        // and starts nothing.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.default_sms_app_denied_msg), ShadowToast.getTextOfLatestToast());

        // The package is made the default before the OK result is delivered, so the activity goes
        // on to start the message list.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(activity.getPackageName());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals(MessageListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeExit() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Back does not finish the home screen directly; it starts ExitActivity.
        activity.onBackPressed();
        Intent exit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());

        // The same exit intent builds two separate ExitActivity instances, so each button is
        // checked on a fresh screen. Both No and Yes finish it.
        ExitActivity no = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
        no.findViewById(R.id.tvNo).performClick();
        assertTrue(no.isFinishing());
        ExitActivity yes = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
        yes.findViewById(R.id.tvYes).performClick();
        assertTrue(yes.isFinishing());
    }
}
