/*
 * Lists SMS from the phone's inbox or sent box, newest first, with contact names looked up per
 * number. onCreate reads the box type from the intent, calls loadMessages and registers a receiver
 * that reloads the inbox on the INTERNET_LOST broadcast; onDestroy unregisters it. loadMessages
 * rebuilds the whole list and a fresh adapter on each call. A tap starts MessageDisplayActivity
 * for a result, and onActivityResult deletes or reloads depending on the result code.
 */
package com.cyvelia.smsbyvoice.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Telephony;
import android.support.v7.widget.AppCompatImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvelia.smsbyvoice.R;
import com.cyvelia.smsbyvoice.adapter.MessageAdapter;
import com.cyvelia.smsbyvoice.callbacks.OnCompleteListener;
import com.cyvelia.smsbyvoice.datalayers.model.SmsModel;
import com.cyvelia.smsbyvoice.utils.CommonUtils;
import com.cyvelia.smsbyvoice.utils.DateUtils;
import com.cyvelia.smsbyvoice.utils.view.CustomRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The inbox (messageType 1) or the sent box (2), newest first. A tap opens the message; its
 * result 22 deletes it and 133 reloads the list.
 */
public class MessageListActivity extends BaseActivity {
    /**
     * 1 means inbox; every check below compares with 1, so any other value shows the sent box.
     */
    private int messageType;
    private CustomRecyclerView rvMessages;
    /**
     * SmsBroadcastReceiver sends INTERNET_LOST for each SMS it stores.
     */
    private final BroadcastReceiver newSmsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Sent-box lists ignore the broadcast.
            if (messageType == 1) loadMessages();
        }
    };

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected OnCompleteListener getActivityCallback() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra defaults to the inbox.
        messageType = getIntent().getIntExtra(getString(R.string.smsType), 1);
        ((TextView) findViewById(R.id.tvToolbarHeader)).setText(messageType == 1 ? R.string.inbox : R.string.sent);
        findViewById(R.id.ivBack).setOnClickListener(view -> onBackPressed());
        rvMessages = findViewById(R.id.rvMessages);
        loadMessages();
        // Registered after the first load and unregistered in onDestroy; both run once per
        // activity instance.
        registerReceiver(newSmsReceiver, new IntentFilter("INTERNET_LOST"));
    }

    private void loadMessages() {
        List<SmsModel> messages = new ArrayList<>();
        String type = getString(messageType == 1 ? R.string.inbox : R.string.sent);
        Uri uri = messageType == 1 ? Telephony.Sms.Inbox.CONTENT_URI : Telephony.Sms.Sent.CONTENT_URI;
        // The projection order fixes the column indexes used below: 0 id, 1 address, 2 body, 3
        // date, 4 read.
        try (Cursor cursor = getContentResolver().query(uri, new String[]{Telephony.Sms._ID, Telephony.Sms.ADDRESS,
                Telephony.Sms.BODY, Telephony.Sms.DATE, Telephony.Sms.READ}, null, null, Telephony.Sms.DATE + " DESC")) {
            // The owner's name is looked up once per load, not once per message.
            String userName = CommonUtils.getUserName();
            // One contacts lookup per number, however many messages it has.
            Map<String, String> names = new HashMap<>();
            while (cursor != null && cursor.moveToNext()) {
                // String.valueOf turns a null address into the text "null", so it can still be a
                // map key.
                String address = String.valueOf(cursor.getString(1));
                long date = cursor.getLong(3);
                // getContactName returns "" rather than null for an unknown number, so misses are
                // cached too. For example, 30 messages from two numbers cost two contact lookups.
                messages.add(CommonUtils.createSmsModel(cursor.getString(0),
                        names.computeIfAbsent(address, number -> CommonUtils.getContactName(this, number)),
                        address, cursor.getString(2), type, userName, DateUtils.getDate(date), DateUtils.getTime(date),
                        cursor.getInt(4) == 1));
            }
        }
        // A new adapter replaces the old one, so the list always matches the latest query.
        rvMessages.setAdapter(new MessageAdapter(messages) {
            @Override
            protected void onMessageClick(int position, SmsModel message, List<SmsModel> items, RelativeLayout rlMain,
                                          AppCompatImageView ivImg) {
                Intent intent = new Intent(MessageListActivity.this, MessageDisplayActivity.class);
                intent.putExtra(getString(R.string.smsModel), message);
                intent.putExtra(getString(R.string.smsType), messageType);
                // The request code is the box type; onActivityResult checks only the result code.
                startActivityForResult(intent, messageType);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 22 carries the message's provider id under the shard_delete extra. The row is
        // deleted, then the list reloaded; the platform accepts SMS provider writes only from the
        // default SMS app.
        if (resultCode == 22 && data != null) {
            getContentResolver().delete(Telephony.Sms.CONTENT_URI, Telephony.Sms._ID + "=?",
                    new String[]{data.getStringExtra(getString(R.string.shard_delete))});
            loadMessages();
        } else if (resultCode == 133) {
            loadMessages();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(newSmsReceiver);
        super.onDestroy();
    }
}
