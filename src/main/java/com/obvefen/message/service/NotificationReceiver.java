package com.obvefen.message.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obvefen.core.core.SMPCore;
import com.obvefen.message.api.MessagesManager;

/**
 * Receives the tap on a push notification and hands the message it carries to MessagesManager,
 * which opens it or passes it to the app's MessagesListener.
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SMPCore.getInstance().getApplicationContext() == null) {
            SMPCore.getInstance().setApplicationContext(context.getApplicationContext());
        }
        MessagesManager.getInstance().executePendingNotificationFromPush(intent.getExtras(), 0);
    }
}
