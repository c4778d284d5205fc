package com.cyvelia.smsbyvoice.notification.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cyvelia.smsbyvoice.utils.AppLogger.Logger;

/**
 * Started once by the home and compose screens, like MessagesService; it only stays running.
 */
public class NotificationService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.log("NotificationService", "onStartCommand");
        return Service.START_STICKY;
    }
}
