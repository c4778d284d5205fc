/*
 * Robolectric tests of the message screens and the SMS receiver, run against the fake SMS and
 * contacts providers from TestSupport. The list tests seed rows, open MessageListActivity with an
 * "smsType" extra, and follow a row into MessageDisplayActivity and back through its result. The
 * display test drives reply, share and delete on a model built by hand. The receiver tests hand
 * raw PDUs to SmsBroadcastReceiver and check the stored row, the notification and the
 * "INTERNET_LOST" broadcast. setUp installs a new SMS provider before each test, so each test
 * starts with no rows.
 */
package com.cyvelia.smsbyvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyvelia.smsbyvoice.activities.MessageDisplayActivity;
import com.cyvelia.smsbyvoice.activities.MessageListActivity;
import com.cyvelia.smsbyvoice.activities.MessageWriteActivity;
import com.cyvelia.smsbyvoice.datalayers.model.SmsModel;
import com.cyvelia.smsbyvoice.receiver.SmsBroadcastReceiver;
import com.cyvelia.smsbyvoice.utils.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * The fake SMS provider for the current test. Tests add rows to it and read rows and
     * lastDeleteSelection back.
     */
    private TestSupport.SmsProvider sms;

    @Before
    public void setUp() {
        sms = TestSupport.SmsProvider.install();
        // One contact whose number matches some rows, so those rows show a name while the others
        // show the bare address.
        TestSupport.ContactsProvider.install(Collections.singletonMap("Ravi", "+15551234"));
    }

    /**
     * The list screen reads its mode from the "smsType" extra, 1 for inbox and 2 for sent,
     * matching the type column of the fake provider.
     */
    private MessageListActivity openList(int type) {
        Intent intent = new Intent().putExtra("smsType", type);
        return Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
    }

    /**
     * Uses getChildAt, so position is an index among laid-out child views; it stands for the
     * adapter position only because these lists are short and set up before reading.
     */
    private String rowTitle(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.tvMessageTitle)).getText().toString();
    }

    @Test
    public void inboxListsNewestFirstOpensDeletesAndReloads() {
        // Two inbox rows, dated 1000 and 2000, and one sent row dated 3000. The inbox shows only
        // the two type-1 rows, which the provider sorts newest first. So the 2000 row from the
        // known contact comes first, and the 1000 row with its bare number comes second.
        sms.add("+15559999", "older", 1000L, 1);
        sms.add("+15551234", "newer", 2000L, 1);
        sms.add("+15551234", "sent one", 3000L, 2);
        MessageListActivity activity = openList(1);
        RecyclerView list = activity.findViewById(R.id.rvMessages);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Ravi", rowTitle(list, 0));
        assertEquals("+15559999", rowTitle(list, 1));

        // Clicking the second row opens the display screen for a result. It passes the whole
        // SmsModel as a serializable extra, along with the list's type.
        list.getChildAt(1).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MessageDisplayActivity.class.getName(), opened.intent.getComponent().getClassName());
        SmsModel model = (SmsModel) opened.intent.getSerializableExtra("smsModel");
        assertEquals("older", model.getMsg());
        assertEquals(1, opened.intent.getIntExtra("smsType", 0));

        // Delivering result code 22 with the row's id under "shard_delete" makes the list delete
        // with "_id=?" and drop the row. The fake provider removes rows whose id text equals
        // args[0].
        shadowOf(activity).receiveResult(opened.intent, 22, new Intent().putExtra("shard_delete", model.getId()));
        assertEquals("_id=?", sms.lastDeleteSelection);
        assertEquals(1, list.getAdapter().getItemCount());

        // A row added after the list opened does not show until the list gets the "INTERNET_LOST"
        // broadcast. The main looper must be idled for the receiver to run and the reload to land.
        sms.add("+15558888", "just in", 4000L, 1);
        activity.sendBroadcast(new Intent("INTERNET_LOST").setPackage(activity.getPackageName()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void outboxListsSentMessages() {
        sms.add("+15551234", "sent one", 3000L, 2);
        MessageListActivity activity = openList(2);
        RecyclerView list = activity.findViewById(R.id.rvMessages);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        // The sent list starts the display screen with request code 2.
        assertEquals(2, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void displayShowsTheMessageRepliesSharesAndDeletes() {
        // A model built by hand with id "7", so the display screen is tested without any provider
        // row.
        SmsModel model = new SmsModel("7", "", "+15559999", "See you", "Inbox", "", "", "", false);
        Intent intent = new Intent().putExtra("smsModel", model).putExtra("smsType", 1);
        MessageDisplayActivity activity = Robolectric.buildActivity(MessageDisplayActivity.class, intent).setup().get();
        assertEquals("+15559999", ((TextView) activity.findViewById(R.id.tvToolbarHeader)).getText().toString());
        assertEquals("See you", ((TextView) activity.findViewById(R.id.tvMessageBody)).getText().toString());

        TestSupport.click(activity, R.id.ivReplyForward);
        Intent reply = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageWriteActivity.class.getName(), reply.getComponent().getClassName());
        // Reply starts the compose screen with a "display" extra and also sets a static flag in
        // AppState.
        assertTrue(AppState.openedFromDisplay);
        AppState.openedFromDisplay = false; // as the compose screen would, so no other test sees it
        assertTrue(reply.hasExtra("display"));

        TestSupport.click(activity, R.id.ivShare);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("See you", share.getStringExtra(Intent.EXTRA_TEXT));

        // Delete asks first. Only the positive button sets result 22 with the model's id under
        // "shard_delete" and finishes, which is the result the list test feeds back.
        TestSupport.click(activity, R.id.ivDelete);
        TestSupport.clickPositive();
        assertEquals(22, shadowOf(activity).getResultCode());
        assertEquals("7", shadowOf(activity).getResultIntent().getStringExtra("shard_delete"));
        assertTrue(activity.isFinishing());
    }

    /**
     * Turns each hex string into a PDU byte array, two characters per byte. It delivers them
     * together in one SMS_DELIVER intent with the "3gpp" format, calling the receiver directly
     * instead of broadcasting.
     */
    private void receive(String... hexPdus) {
        Object[] pdus = new Object[hexPdus.length];
        for (int p = 0; p < pdus.length; p++) {
            byte[] pdu = new byte[hexPdus[p].length() / 2];
            for (int i = 0; i < pdu.length; i++) pdu[i] = (byte) Integer.parseInt(hexPdus[p].substring(2 * i, 2 * i + 2), 16);
            pdus[p] = pdu;
        }
        new SmsBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION).putExtra("pdus", pdus).putExtra("format", "3gpp"));
    }

    @Test
    public void longSmsIsStoredAsOneMessage() {
        // The two parts of one long SMS, "Hello " and "world", arrive in one delivery.
        receive("00440891515521430000622161210000000D050003010201906536FB0D02",
                "00440891515521430000622161210000000C050003010202EE6F399B0C");
        // The receiver joins the parts before inserting, so only one row reaches the provider.
        // Column 2 of a row is the body.
        assertEquals(1, sms.rows.size());
        assertEquals("Hello world", sms.rows.get(0)[2]);
    }

    @Test
    public void receivedSmsIsStoredNotifiedAndBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        // An SMS-DELIVER PDU from +15551234 saying "Hi there".
        receive("000408915155214300006221612100000008C834888E2ECBCB");

        // The insert goes through the fake provider, so the stored row is the first one, with id
        // 1. That is the id checked on the notification's SmsModel.
        assertEquals(1, sms.rows.size());
        assertEquals("Hi there", sms.rows.get(0)[2]);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The channel id is the package name followed by "ANDROID". The title is the contact name
        // found through the fake phone lookup, not the number.
        assertEquals(app.getPackageName() + "ANDROID", notification.getChannelId());
        assertEquals("Ravi", shadowOf(notification).getContentTitle().toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MessageDisplayActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", ((SmsModel) open.getSerializableExtra("smsModel")).getId());

        // After storing, the receiver sends the same "INTERNET_LOST" broadcast that makes an open
        // list reload.
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("INTERNET_LOST", broadcast.getAction());
    }
}
