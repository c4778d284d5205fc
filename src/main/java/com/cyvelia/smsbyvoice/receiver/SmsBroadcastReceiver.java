/*
 * Parses the PDUs carried in a received SMS intent. For the SMS_DELIVER action it stores the
 * joined body in the system SMS inbox and builds an SmsModel from the new row's id, a contact
 * lookup and one timestamp. It then shows a notification and sends an in-package broadcast
 * carrying that model. insertSmsToInbox writes the provider row and generateMessageId supplies the
 * notification id.
 */
package com.cyvelia.smsbyvoice.receiver;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.cyvelia.smsbyvoice.datalayers.model.SmsModel;
import com.cyvelia.smsbyvoice.utils.AppLogger.Logger;
import com.cyvelia.smsbyvoice.utils.CommonUtils;
import com.cyvelia.smsbyvoice.utils.DateUtils;

import java.util.Date;
import java.util.Random;

/**
 * Turns each incoming SMS into a row in the SMS provider, a notification and an in-app
 * broadcast. Only SMS_DELIVER intents do this; any other action is ignored.
 */
public class SmsBroadcastReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            //---retrieve the SMS message received---
            Object[] pdus = (Object[]) bundle.get("pdus");
            if (pdus != null) {
                // The PDUs of one delivery are the parts of one message: their bodies are joined.
                String format = bundle.getString("format");
                StringBuilder body = new StringBuilder();
                // After the loop this holds the last part, and its originating address and status
                // are the ones stored and shown.
                SmsMessage message = null;
                for (Object pdu : pdus) {
                    // From Android M the format extra is passed, so the PDU is decoded with the
                    // matching encoding; older releases use the single-argument overload.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        message = SmsMessage.createFromPdu((byte[]) pdu, format);
                    } else {
                        message = SmsMessage.createFromPdu((byte[]) pdu);
                    }
                    body.append(message.getMessageBody());
                }
                if (intent.getAction().equals(Telephony.Sms.Intents.SMS_DELIVER_ACTION)) {
                    // One timestamp feeds both the provider's DATE column and the date and time
                    // strings in the model, so they agree.
                    Long timestamp = System.currentTimeMillis();

                    String messageUri = insertSmsToInbox(context.getContentResolver(), message, body.toString(), timestamp).toString();

                    String messageId = messageUri.split("sms/")[1];
                    String address = message.getOriginatingAddress();
                    String contactName = CommonUtils.getContactName(context, address);
                    SmsModel smsModel = CommonUtils.createSmsModel(messageId, contactName, address, body.toString(),
                            "inbox", CommonUtils.getUserName(), DateUtils.getDate(timestamp), DateUtils.getTime(timestamp), false);
                    // The notification channel id is the package name with "ANDROID" appended,
                    // e.g. "com.cyvelia.smsbyvoiceANDROID".
                    String channelId = context.getPackageName().concat("ANDROID");
                    Logger.log("ChannelID", channelId);
                    Intent i = CommonUtils.getSmsIntent(context, smsModel);
                    // The fallback comes after the model is built, so the model keeps the empty
                    // name while the notification title shows the number.
                    if (contactName.equals("")) {
                        contactName = address;
                    }
                    CommonUtils.showNotification(context,
                            channelId, generateMessageId(),
                            contactName, smsModel.getMsg(), i);
                    // setPackage limits delivery of this broadcast to receivers in this app.
                    context.sendBroadcast(new Intent("INTERNET_LOST")
                            .setPackage(context.getPackageName())
                            .putExtra("sms", smsModel));
                }
            }
        }
    }

    private Uri insertSmsToInbox(final ContentResolver resolver, SmsMessage sms, String body, Long timestamp) {
        ContentValues values = new ContentValues();
        values.put(Telephony.Sms.ADDRESS, sms.getOriginatingAddress());
        values.put(Telephony.Sms.DATE, timestamp);
        values.put(Telephony.Sms.BODY, body);
        values.put(Telephony.Sms.STATUS, sms.getStatus());
        values.put(Telephony.Sms.TYPE, Telephony.Sms.MESSAGE_TYPE_INBOX);
        return resolver.insert(Telephony.Sms.CONTENT_URI, values);
    }

    /**
     * Derives a notification id from whole seconds since the epoch, taken modulo Integer.MAX_VALUE
     * so it fits an int; for example, 1,700,000,000,123 ms gives 1,700,000,000. Two messages
     * within the same second get the same id. If anything throws, a random id from 10 to 9008 is
     * used instead.
     */
    public int generateMessageId() {
        int id = 0;
        try {
            Date date = new Date();
            long time = date.getTime();
            time = time / 1000;
            time = time % Integer.MAX_VALUE;
            id = (int) time;
        } catch (Exception e) {
            Logger.log("Exception", String.valueOf(e));
            id = new Random().nextInt(8999) + 10;
        }
        return id;
    }
}
