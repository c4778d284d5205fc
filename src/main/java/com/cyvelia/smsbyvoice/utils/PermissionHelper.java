/*
 * Static helpers for runtime permissions: checking grants, deciding whether a rationale applies,
 * requesting, and showing a custom dialog whose allow and skip buttons close it and then run the
 * caller's listeners. The latest dialog is kept in a static field so hideDialog can close it from
 * elsewhere. findDeniedPermission feeds shouldShowRationale by picking the first permission not
 * yet granted.
 */
package com.cyvelia.smsbyvoice.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyvelia.smsbyvoice.R;
import com.cyvelia.smsbyvoice.utils.AppLogger.Logger;

/**
 * Provides utility functions for applications that are using Android M's permissions model.
 */
public class PermissionHelper {

    /**
     * The last dialog built by showPermissionDialog, cleared by hideDialog; a new call replaces it
     * without dismissing the old one.
     */
    private static Dialog permissionDialog;

    /**
     * Returns true if all requested permissions have been granted.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        // An empty array returns true, and the first missing grant stops the loop.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true if the rationale should be shown for every requested permission,
     * and always below Android M.
     */
    public static boolean shouldShowRationaleForAll(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // One permission without a rationale makes the whole result false.
                if (!activity.shouldShowRequestPermissionRationale(permission)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Prompts the user for the given permissions.
     */
    public static void requestPermissions(
            Activity activity, String[] permissions, int requestCode) {
        // Prompt the user
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Builds a dialog from dialog_external_permisions, fills in its two messages and shows it;
     * both listeners must be non-null, since each button calls its listener after dismissing.
     */
    public static void showPermissionDialog(final Activity activity, String permissionMsg, String reasonMsg, final View.OnClickListener allowListener, final View.OnClickListener denyListener) {
        // The buttons dismiss this dialog, not whatever the field holds when they are tapped.
        final Dialog dialog = new Dialog(activity);
        permissionDialog = dialog;
        permissionDialog.setContentView(R.layout.dialog_external_permisions);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = permissionDialog.getWindow();

        if (window != null) {
            // Copying the current attributes first keeps the window's other settings, so only the
            // size changes.
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // This overwrites the MATCH_PARENT width with 90% of the stored screen width; for
            // example, 1080 px gives 1080 - 108 = 972 px.
            layoutParams.width = AppState.screenWidth - (AppState.screenWidth / 10);
            window.setAttributes(layoutParams);
        }

        TextView tvAllow = permissionDialog.findViewById(R.id.tvAllow);
        TextView tvSkip = permissionDialog.findViewById(R.id.tvSkip);
        TextView tvPermissionMsg = permissionDialog.findViewById(R.id.tvPermissionMsg);
        TextView tvPurposePermissionMsg = permissionDialog.findViewById(R.id.tvPurposePermissionMsg);

        tvPermissionMsg.setText(permissionMsg);
        tvPurposePermissionMsg.setText(reasonMsg);
        // Not cancelable, so back presses and outside touches leave it open; only the buttons or
        // hideDialog close it.
        permissionDialog.setCancelable(false);

        tvAllow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                allowListener.onClick(view);
            }
        });

        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                denyListener.onClick(view);
            }
        });

        permissionDialog.show();
    }

    /**
     * Can be called when no dialog exists or it is already hidden; it dismisses only a showing
     * dialog, then clears the field, and prints any exception.
     */
    public static void hideDialog() {
        try {
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
            Logger.log("hideDialogWhenDeniedPermission", "dismiss");
            permissionDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first permission not granted, or an empty string when all are granted or the
     * array is empty.
     */
    private static String findDeniedPermission(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return permission;
            }
        }

        return "";
    }

    /**
     * Returns true if we should show the rationale for the first permission not yet granted.
     */
    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        // Below Android M this returns false; an empty result from findDeniedPermission also gives
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String permission = findDeniedPermission(activity, permissions);
            if (!TextUtils.isEmpty(permission)
                    && activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }
}
