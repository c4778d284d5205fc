/*
 * Robolectric tests for the message compose screen: looking up and filtering contacts, checking
 * the form and sending through the system messaging app, filling in the recipient on a reply,
 * voice dictation, offline voice search for a contact, and share and clear. setUp installs a fake
 * contacts provider with two entries and resets AppState.openedFromDisplay before starting a fresh
 * activity. start rebuilds the activity and rebinds the view fields, so a test can relaunch with
 * another intent. List rows exist only after a measure and layout pass, which layout runs at a
 * fixed 480 by 800 size.
 */
package com.cyvelia.smsbyvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvelia.smsbyvoice.activities.MessageWriteActivity;
import com.cyvelia.smsbyvoice.datalayers.model.SmsModel;
import com.cyvelia.smsbyvoice.datalayers.storage.AppPref;
import com.cyvelia.smsbyvoice.utils.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class ComposeTest {
    private MessageWriteActivity activity;
    private EditText contact;
    private EditText message;
    private RecyclerView contacts;

    @Before
    public void setUp() {
        TreeMap<String, String> phoneBook = new TreeMap<>();
        phoneBook.put("Anita", "9876543210");
        phoneBook.put("Ravi", "+15551234");
        TestSupport.ContactsProvider.install(phoneBook);
        // openedFromDisplay is a static flag, so a value left behind by another test would change
        // how the screen starts.
        AppState.openedFromDisplay = false;
        start(new Intent());
    }

    private void start(Intent intent) {
        activity = Robolectric.buildActivity(MessageWriteActivity.class, intent).setup().get();
        contact = activity.findViewById(R.id.edtContactName);
        message = activity.findViewById(R.id.edtMessage);
        contacts = activity.findViewById(R.id.rvContactList);
    }

    /**
     * The rows are read through getChildAt, which finds them only once the RecyclerView has been
     * measured and laid out.
     */
    private void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    private String firstContactName() {
        layout(contacts);
        return ((TextView) contacts.getChildAt(0).findViewById(R.id.tvContactName)).getText().toString();
    }

    private void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    @Test
    public void contactsAreListedFilteredAndPicked() {
        // Both phone-book entries are listed before any text is typed.
        assertEquals(2, contacts.getAdapter().getItemCount());
        // Lowercase text finds a capitalised name, so the name search ignores case.
        contact.setText("rav");
        assertEquals(View.VISIBLE, contacts.getVisibility());
        assertEquals(1, contacts.getAdapter().getItemCount());
        assertEquals("Ravi", firstContactName());
        // Numbers are searched only for numeric text, with or without a leading "+".
        contact.setText("987");
        assertEquals("Anita", firstContactName());
        contact.setText("+1555");
        assertEquals("Ravi", firstContactName());
        // "1x" is neither part of a name nor all digits, so nothing matches and the list hides.
        contact.setText("1x");
        assertEquals(View.GONE, contacts.getVisibility());

        contact.setText("ani");
        // Picking a row copies its name into the field and hides the list; the clear icon then
        // empties the field.
        contacts.getChildAt(0).performClick();
        assertEquals("Anita", contact.getText().toString());
        assertEquals(View.GONE, contacts.getVisibility());
        TestSupport.click(activity, R.id.ivClearText);
        assertEquals("", contact.getText().toString());
    }

    @Test
    public void sendChecksTheFormThenHandsTheSmsToTheMessagingApp() {
        // The checks run in order: an empty contact first, then a message that is only spaces,
        // then a name that matches no contact.
        TestSupport.click(activity, R.id.ivSendSms);
        assertEquals(activity.getString(R.string.please_enter_contact_number), ShadowToast.getTextOfLatestToast());
        contact.setText("Nobody");
        message.setText("   ");
        TestSupport.click(activity, R.id.ivSendSms);
        assertEquals(activity.getString(R.string.please_enter_sms_text), ShadowToast.getTextOfLatestToast());
        // The spaces around the text are trimmed before sending, as the sms_body checked below
        // shows.
        message.setText(" Hello ");
        TestSupport.click(activity, R.id.ivSendSms);
        assertEquals(activity.getString(R.string.please_enter_name_or_number), ShadowToast.getTextOfLatestToast());

        // A long all-digit number is sent to as typed, after the confirmation.
        contact.setText("9876543210");
        TestSupport.click(activity, R.id.ivSendSms);
        // With isDontAsk not yet stored, sending first asks for confirmation.
        assertEquals(activity.getString(R.string.send_sms_msg), TestSupport.dialogMessage());
        ((android.widget.CheckBox) ((android.view.ViewGroup) TestSupport.latestDialog()
                .findViewById(R.id.custom)).getChildAt(0)).setChecked(true);
        // The check box is the custom view's only child. Ticking it before Send stores isDontAsk
        // as true.
        TestSupport.clickPositive();
        assertTrue(AppPref.getInstance(activity).getValue("isDontAsk", false));
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        // The messaging app is started for result with request code 100, and a RESULT_OK answer to
        // it clears the form.
        assertEquals(100, sent.requestCode);
        assertEquals(Intent.ACTION_SENDTO, sent.intent.getAction());
        assertEquals("smsto:9876543210", sent.intent.getDataString());
        assertEquals("Hello", sent.intent.getStringExtra("sms_body"));

        // RESULT_OK from the messaging app empties both fields.
        shadowOf(activity).receiveResult(sent.intent, Activity.RESULT_OK, null);
        assertEquals("", contact.getText().toString());
        assertEquals("", message.getText().toString());

        // Once "don't ask again" is stored, a picked contact is sent to without the dialog.
        contact.setText("rav");
        layout(contacts);
        contacts.getChildAt(0).performClick();
        message.setText("Hi");
        // Clears the recorded dialogs, so none from earlier steps is mistaken for a new one.
        ShadowDialog.reset();
        TestSupport.click(activity, R.id.ivSendSms);
        ShadowActivity.IntentForResult toRavi = shadowOf(activity).getNextStartedActivityForResult();
        // The picked contact's number is used, not the text typed into the field.
        assertEquals("smsto:+15551234", toRavi.intent.getDataString());

        // The cleared form forgets the picked contact: an unknown name is not sent to Ravi.
        shadowOf(activity).receiveResult(toRavi.intent, Activity.RESULT_OK, null);
        contact.setText("Nobody");
        message.setText("Hi");
        TestSupport.click(activity, R.id.ivSendSms);
        assertEquals(activity.getString(R.string.please_enter_name_or_number), ShadowToast.getTextOfLatestToast());
        // No intent is started for the rejected send.
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void replyFromDisplayFillsTheRecipient() {
        // Both the flag and the intent's display extra are set, so the reply's sender is filled
        // in; the screen clears the flag afterwards.
        AppState.openedFromDisplay = true;
        SmsModel model = new SmsModel("3", "Ravi", "+15551234", "Hi", "Inbox", "", "", "", false);
        start(new Intent().putExtra("display", true).putExtra("smsModel", model));
        assertEquals("Ravi", contact.getText().toString());
        assertFalse(AppState.openedFromDisplay);

        // A sender with no saved name is filled in by number.
        AppState.openedFromDisplay = true;
        start(new Intent().putExtra("display", true).putExtra("smsModel",
                new SmsModel("4", "", "+15559999", "Hi", "Inbox", "", "", "", false)));
        // When the sender's name is empty, the field falls back to the number.
        assertEquals("+15559999", contact.getText().toString());

        // With the flag set but no message handed on, the form opens empty.
        AppState.openedFromDisplay = true;
        start(new Intent());
        assertEquals("", contact.getText().toString());
    }

    @Test
    public void voiceDictationAsksForTheMicrophoneThenOffersTheWords() {
        TestSupport.click(activity, R.id.ivSpeakSms);
        // Without RECORD_AUDIO, the mic button requests the permission with request code 1317 and
        // starts nothing.
        assertEquals(1317, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        TestSupport.click(activity, R.id.ivSpeakSms);
        ShadowActivity.IntentForResult speech = shadowOf(activity).getNextStartedActivityForResult();
        // Once the permission is granted, the same button starts speech recognition for result
        // with request code 102.
        assertEquals(102, speech.requestCode);
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.intent.getAction());

        Intent words = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("hello", "yellow")));
        shadowOf(activity).receiveResult(speech.intent, Activity.RESULT_OK, words);
        // With suggestions on, the recognised words are offered in a list dialog. Picking position
        // 1 inserts the second word, with a space on each side.
        TestSupport.latestDialog().getListView().performItemClick(null, 1, 1);
        assertEquals(" yellow ", message.getText().toString());

        // With suggestions off the top word goes in at the cursor, spaced on both sides.
        AppPref.getInstance(activity).setValue(activity.getString(R.string.appPraf_suggestion_word), false);
        message.setText("hi there");
        message.setSelection(2);
        shadowOf(activity).receiveResult(speech.intent, Activity.RESULT_OK, words);
        // Worked example: "hi there" with the cursor at 2 becomes "hi" + " hello " + " there". The
        // space that was already there is kept, which gives the double space.
        assertEquals("hi hello  there", message.getText().toString());
    }

    @Test
    public void offlineVoiceSearchFindsAContact() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Offline, the contact search runs through SpeechRecognizer callbacks, which the test
        // calls directly on the activity.
        goOffline();
        TestSupport.click(activity, R.id.ivSearchContact);
        activity.onReadyForSpeech(new Bundle());
        // A progress dialog shows while the recognizer is listening, and it closes at the end of
        // speech.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        activity.onEndOfSpeech();
        assertFalse(progress.isShowing());

        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("Anita")));
        // The recognised word filters the contact list down to the one matching entry.
        activity.onResults(results);
        assertEquals(1, contacts.getAdapter().getItemCount());
        assertEquals("Anita", firstContactName());

        TestSupport.click(activity, R.id.ivSpeakSms);
        // Offline dictation that finds no match ends in a toast saying offline use is not
        // supported.
        activity.onError(SpeechRecognizer.ERROR_NO_MATCH);
        assertEquals(activity.getString(R.string.offline_not_support), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareHandsTheTextOnAndClearAsksFirst() {
        // With an empty message, share refuses with a toast.
        TestSupport.click(activity, R.id.ivShareMessage);
        assertEquals(activity.getString(R.string.no_text_to_share), ShadowToast.getTextOfLatestToast());
        message.setText("Good morning");
        // Typing text makes the share icon visible, and share then sends the text on as
        // EXTRA_TEXT.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivShareMessage).getVisibility());
        TestSupport.click(activity, R.id.ivShareMessage);
        assertEquals("Good morning", shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

        // Clear asks first. Confirming empties the message and hides the delete icon.
        TestSupport.click(activity, R.id.ivDelete);
        assertEquals(activity.getString(R.string.clear_msg), TestSupport.dialogMessage());
        TestSupport.clickPositive();
        assertEquals("", message.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ivDelete).getVisibility());
    }
}
