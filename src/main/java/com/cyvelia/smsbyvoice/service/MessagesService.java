/*
 * Sticky service that registers an anonymous broadcast receiver in onCreate and unregisters it in
 * onDestroy; the receiver's filter has no actions and its onReceive is empty. Binding throws
 * UnsupportedOperationException.
 */
package com.cyvelia.smsbyvoice.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.cyvelia.smsbyvoice.utils.AppLogger.Logger;

public class MessagesService extends Service {
    private BroadcastReceiver smsReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter intentFilter = new IntentFilter();

        Logger.log("MessagesService", "onCreate");
        smsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
            }
        };
        registerReceiver(smsReceiver, intentFilter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.log("MessagesService", "onStartCommand");
        // START_STICKY asks the system to recreate the service after it is killed and to call
        // onStartCommand again, possibly with a null intent.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(smsReceiver);
    }
}
