/*
 * Static helpers that load an image with Glide into a view next to a name label, and that write,
 * read and delete one file in the app's data directory named by AppState.adDataFileName.
 */
package com.cyvelia.smsbyvoice.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;

public class FileHelper {

    public static void displayImage(ImageView img, String imgPath, String name, TextView tvName, Activity activity) {
        // Nothing happens when either view is null; Glide exceptions are caught and printed.
        if (tvName == null || img == null) return;
        tvName.setText(name);
        try {
            Glide.with(activity)
                    .load(imgPath)
                    .thumbnail(0.2f)
                    .into(img);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void writeDataFile(Context context, String data) {
        // This FileWriter constructor truncates any existing file, so each write replaces the
        // previous data.
        try (FileWriter fileWriter = new FileWriter(context.getApplicationInfo().dataDir + "/" + AppState.adDataFileName)) {
            fileWriter.write(data);
            fileWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String readDataFile(Context context) {
        String data = "";
        File file = new File(context.getApplicationInfo().dataDir + "/" + AppState.adDataFileName);
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            // available() is used as the file size; a missing or unreadable file leaves the result
            // as the empty string.
            int size = fileInputStream.available();
            byte[] buffer = new byte[size];
            fileInputStream.read(buffer);
            data = new String(buffer);

        } catch (IOException e) {
            e.printStackTrace();
        }

        return data;
    }

    public static void deleteDataFile(Context context) {
        File file = new File(context.getApplicationInfo().dataDir + "/" + AppState.adDataFileName);
        if (file.exists()) {
            file.delete();
        }
    }
}
