/*
 * Static helpers used across screens: a background HTTP GET that answers on the main thread, store
 * and share links, default-SMS-app and settings intents, contact lookups, SMS model creation and
 * notification posting. They keep no state of their own; base URLs come from AppPref, and
 * loadScreenSize writes the width into AppState. Contact queries catch SecurityException and
 * return empty results, so callers still work without the permission.
 */
package com.cyvelia.smsbyvoice.utils;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.role.RoleManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.provider.Telephony;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cyvelia.smsbyvoice.R;
import com.cyvelia.smsbyvoice.activities.MessageDisplayActivity;
import com.cyvelia.smsbyvoice.application.BaseApplication;
import com.cyvelia.smsbyvoice.datalayers.model.ContactModel;
import com.cyvelia.smsbyvoice.datalayers.model.SmsModel;
import com.cyvelia.smsbyvoice.datalayers.storage.AppPref;
import com.cyvelia.smsbyvoice.utils.AppLogger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class CommonUtils {

    /**
     * Answer of fetch, on the main thread: the body, or null when the GET failed.
     */
    public interface OnFetched {
        void onFetched(String body);
    }

    /**
     * GETs url on a background thread and hands the body to the main thread.
     */
    public static void fetch(String url, OnFetched onFetched) {
        // Bound to the main looper, so onFetched runs on the main thread whichever thread called
        // fetch.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // One new thread is started per call.
        new Thread(() -> {
            String body = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Ten seconds each for connecting and reading; a timeout raises an IOException,
                // which is caught below and leaves the body null.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                // Any status other than 200 leaves the body null, so a 404 or a 204 reaches the
                // callback as a failed fetch.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    try (InputStream in = connection.getInputStream()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        // Copies 8 KB at a time until read returns -1 at the end of the stream.
                        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                        // Decoded as UTF-8 whatever charset the response declares.
                        body = out.toString("UTF-8");
                    }
                }
                connection.disconnect();
            } catch (IOException | RuntimeException e) {
                Logger.log("fetch", url + ": " + e);
            }
            // The lambda needs an effectively final copy because body is reassigned above.
            String result = body;
            mainHandler.post(() -> onFetched.onFetched(result));
        }).start();
    }

    /**
     * This app's page on the store; the store's base URL is the STORE_URL setting.
     */
    public static String getStoreLink(Context context) {
        // The package name is appended directly, so STORE_URL must end exactly where the package
        // id belongs.
        return AppPref.getInstance(context).getValue("STORE_URL", "YOUR_STORE_URL") + context.getPackageName();
    }

    public static void rateApp(Context context) {
        openUrl(context, getStoreLink(context));
    }

    public static void openUrl(Context context, String url) {
        try {
            // If no app handles the URL, the failure is only logged and the user sees nothing.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void shareApp(Context context, String message) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, message + "\n" + getStoreLink(context));
        context.startActivity(Intent.createChooser(share, context.getString(R.string.share_app)));
    }

    public static boolean isNetworkConnected(Context context) {
        // Requires the application object to be a BaseApplication; otherwise the cast throws.
        return ((BaseApplication) context.getApplicationContext()).isNetworkConnected();
    }

    public static boolean isDefaultSmsApp(Context context) {
        // Comparing from our package name means a null default package simply gives false.
        return context.getPackageName().equals(Telephony.Sms.getDefaultSmsPackage(context));
    }

    public static void requestDefaultSmsApp(Activity activity, int requestCode) {
        Intent intent;
        // Android 10 and later ask for the SMS role through RoleManager; older versions use the
        // change-default intent naming this package. Either result comes back to the activity's
        // onActivityResult under requestCode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            intent = activity.getSystemService(RoleManager.class).createRequestRoleIntent(RoleManager.ROLE_SMS);
        } else {
            intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
            intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, activity.getPackageName());
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openAppSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The phone's contacts with a number, by name; empty without the contacts permission.
     */
    public static ArrayList<ContactModel> getContacts(Context context) {
        ArrayList<ContactModel> contacts = new ArrayList<>();
        // Each phone number is its own row, so a contact with two numbers appears twice, sorted by
        // display name.
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC")) {
            while (cursor != null && cursor.moveToNext()) {
                // String.valueOf turns a null name or number into the text "null".
                contacts.add(new ContactModel(String.valueOf(cursor.getString(0)), String.valueOf(cursor.getString(1))));
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return contacts;
    }

    /**
     * The contact name saved for this number, or "" when there is none.
     */
    public static String getContactName(Context context, String number) {
        // Uri.encode keeps characters such as '#' or spaces inside the lookup's path segment.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        return firstDisplayName(context, uri);
    }

    /**
     * The phone owner's name from the contacts profile, or "" when there is none.
     */
    public static String getUserName() {
        // Uses the application instance, so it needs no caller context.
        return firstDisplayName(BaseApplication.instance, ContactsContract.Profile.CONTENT_URI);
    }

    /**
     * The display name of the first contact row at uri, or "" when there is none.
     */
    private static String firstDisplayName(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{ContactsContract.Contacts.DISPLAY_NAME}, null, null, null)) {
            // Only the first row counts, and a row with a null name counts as no name.
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // Also reached after a SecurityException.
        return "";
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Any view in the window supplies the token the keyboard is attached to.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void loadScreenSize(Context context) {
        // Width in pixels at the time of the call; later rotations change it only if this is
        // called again.
        AppState.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public static SmsModel createSmsModel(String id, String name, String contactNumber, String msg, String type,
                                          String userName, String date, String time, boolean read) {
        return new SmsModel(id, name, contactNumber, msg, type, userName, date, time, read);
    }

    /**
     * Opens MessageDisplayActivity for this received SMS (type 1: reply).
     */
    public static Intent getSmsIntent(Context context, SmsModel smsModel) {
        Intent intent = new Intent(context, MessageDisplayActivity.class);
        intent.putExtra(context.getString(R.string.smsModel), smsModel);
        // Type 1 is the inbox code that MessageListActivity also uses.
        intent.putExtra(context.getString(R.string.smsType), 1);
        // NEW_TASK lets a non-activity context start it. CLEAR_TOP reuses an existing
        // MessageDisplayActivity in the task and finishes the screens above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static void showNotification(Context context, String channelId, int id, String title, String message,
                                        Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        // Channels exist from Android 8 on. The channel is created only when missing, so later
        // calls keep its first name and importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(channelId) == null) {
            manager.createNotificationChannel(new NotificationChannel(channelId,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        // Using id as the request code keeps a separate PendingIntent per notification.
        // FLAG_UPDATE_CURRENT swaps in the newest intent extras for a repeated id, and
        // FLAG_IMMUTABLE is required from Android 12 on.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // Posting again with the same id replaces the earlier notification instead of adding one.
        manager.notify(id, builder.build());
    }
}
