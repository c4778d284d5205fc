/*
 * Builds the app's confirmation and notice dialogs on top of AlertDialog. Most public methods go
 * through ask, which adds a title, a message and a cancel button, and then through show, which
 * replaces the positive button's default handling with one that closes the dialog before it calls
 * the caller's listener. showConfirmNavigateDialog also saves the state of a "don't ask again"
 * check box in AppPref. showUpdateCheckDialog shows a "checking" notice while VersionChecker reads
 * the store page, then opens the update dialog or a notice that the app is current or that the
 * check failed.
 */
package com.cyvelia.smsbyvoice.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import com.cyvelia.smsbyvoice.R;
import com.cyvelia.smsbyvoice.datalayers.storage.AppPref;
import com.cyvelia.smsbyvoice.versioncheck.VersionChecker;

/**
 * The app's plain dialogs. Each listener is called with the clicked button after the dialog
 * closes.
 */
public class DialogUtils {

    private static AlertDialog show(AlertDialog.Builder builder, String positive,
                                    View.OnClickListener listener) {
        // The positive button gets a null listener so its own click handler can be set once show()
        // has run, because getButton returns a button only after the dialog is shown.
        AlertDialog dialog = builder.setPositiveButton(positive, null).show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view -> {
            // Dismissing first means the listener runs with this dialog already gone, so the
            // listener may open the next dialog. A null listener makes the button only close the
            // dialog.
            dialog.dismiss();
            if (listener != null) listener.onClick(view);
        });
        return dialog;
    }

    /**
     * Shape shared by the yes/cancel questions. The title and the positive label are string
     * resources, while the message is text that is already resolved, so callers can format
     * arguments into it. Cancel only closes the dialog.
     */
    private static AlertDialog ask(Activity activity, int title, String message, int positive,
                                   View.OnClickListener listener) {
        return show(new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setNegativeButton(R.string.cancel, null), activity.getString(positive), listener);
    }

    public static void showAppUpdateDialog(Activity activity, String version, View.OnClickListener listener) {
        // setCancelable(false) is applied after show, and from then on back or a tap outside
        // cannot close the dialog: only Update or Cancel can.
        ask(activity, R.string.update_available, activity.getString(R.string.update_available_msg, version),
                R.string.update, listener).setCancelable(false);
    }

    public static void showBuyAdFreeDialog(Activity activity, View.OnClickListener listener) {
        ask(activity, R.string.remove_ads, activity.getString(R.string.remove_ads_msg), R.string.buy, listener);
    }

    public static void showInternetConnectionDialog(Activity activity) {
        // A plain notice whose OK button only closes it; it does not use show, so no listener is
        // involved.
        new AlertDialog.Builder(activity).setTitle(R.string.no_internet)
                .setMessage(R.string.no_internet_msg).setPositiveButton(R.string.ok, null).show();
    }

    public static void showRateUsDialog(Activity activity, View.OnClickListener listener) {
        ask(activity, R.string.rate_us, activity.getString(R.string.rate_us_msg), R.string.rate_now, listener);
    }

    public static void showDefaultSmsPermissionDialog(Activity activity, View.OnClickListener listener) {
        ask(activity, R.string.default_sms_app, activity.getString(R.string.default_sms_app_msg), R.string.ok, listener);
    }

    public static void showConfirmDialog(Activity activity, View.OnClickListener listener) {
        ask(activity, R.string.delete, activity.getString(R.string.delete_msg), R.string.delete, listener);
    }

    public static void showClearMessageDialog(Activity activity, View.OnClickListener listener) {
        ask(activity, R.string.clear, activity.getString(R.string.clear_msg), R.string.clear, listener);
    }

    /**
     * Asks before handing the SMS to the messaging app; a ticked "don't ask again" stores isDontAsk.
     */
    public static void showConfirmNavigateDialog(Activity activity, View.OnClickListener listener) {
        // The check box becomes the dialog's custom view. Its state is read only when Send is
        // pressed, so cancelling stores nothing.
        CheckBox dontAsk = new CheckBox(activity);
        dontAsk.setText(R.string.dont_ask_again);
        show(new AlertDialog.Builder(activity).setTitle(R.string.send_sms)
                .setMessage(R.string.send_sms_msg).setView(dontAsk)
                .setNegativeButton(R.string.cancel, null), activity.getString(R.string.send), view -> {
            AppPref.getInstance(activity).setValue("isDontAsk", dontAsk.isChecked());
            listener.onClick(view);
        });
    }

    /**
     * Checks the store for a newer version and says whether one is out.
     */
    public static void showUpdateCheckDialog(Activity activity) {
        // Stays null if the package lookup fails, and VersionChecker then answers with isPublish
        // false, so no update is offered.
        PackageInfo packageInfo = null;
        try {
            packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        AlertDialog checking = new AlertDialog.Builder(activity).setTitle(R.string.check_update)
                .setMessage(R.string.checking_update).show();
        new VersionChecker(activity).checkForUpdate(packageInfo, (info, version, date, isPublish) -> {
            // The "checking" notice closes on any answer, before the activity check, so it does
            // not stay on screen when the activity is closing.
            checking.dismiss();
            // The answer comes back later, so an activity that is already finishing gets no new
            // dialog.
            if (activity.isFinishing()) return;
            if (isPublish) {
                showAppUpdateDialog(activity, version, view -> CommonUtils.rateApp(activity));
            } else {
                // VersionChecker gives a null version when the page could not be read or had no
                // version element, so the notice reports a failed check. Otherwise the installed
                // version is at least as new as the published one.
                new AlertDialog.Builder(activity).setTitle(R.string.check_update)
                        .setMessage(version == null ? R.string.update_check_failed : R.string.app_up_to_date)
                        .setPositiveButton(R.string.ok, null).show();
            }
        });
    }
}
