/*
 * Keeps the single running application in a static field, loads the screen size at start, and
 * offers a network check and a time-based id.
 */
package com.cyvelia.smsbyvoice.application;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.cyvelia.smsbyvoice.utils.CommonUtils;

import java.util.Date;
import java.util.Random;

public class BaseApplication extends MultiDexApplication {
    public static BaseApplication instance;
    public static boolean isActive = true;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MultiDex.install(this);
        CommonUtils.loadScreenSize(this);

    }


    /**
     * Returns false when there is no connectivity service or no active network; a network that is
     * still connecting counts as connected.
     */
    public boolean isNetworkConnected() {
        boolean connected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            connected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        }
        return connected;
    }

    public int generateId() {
        int id;
        try {
            // Seconds since the epoch, wrapped by Integer.MAX_VALUE; 1,700,000,000,000 ms gives
            // 1,700,000,000, and two calls in the same second give the same id.
            id = (int) (new Date().getTime() / 1000L % Integer.MAX_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
            id = new Random().nextInt(8999) + 10;

        }
        return id;
    }
}
