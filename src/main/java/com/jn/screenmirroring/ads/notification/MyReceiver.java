package com.jn.screenmirroring.ads.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jn.screenmirroring.ads.manage.AdManager;

public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AdManager.scheduleNotificationJob(context);
    }

}
