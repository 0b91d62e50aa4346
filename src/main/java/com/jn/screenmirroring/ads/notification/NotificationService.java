package com.jn.screenmirroring.ads.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.activity.SplashActivity;
import com.jn.screenmirroring.ads.manage.AdManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class NotificationService extends JobService {

    private ScheduledExecutorService scheduler;

    public NotificationService() {
    }

    @Override
    public void onRebind(Intent intent) {
        Log.e("NotificationService", "in onRebind");
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.e("NotificationService", "in onUnbind");
        return true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        Log.e("NotificationService", "--------------------------- onStartJob ---------------------------------------");
        scheduler = Executors.newScheduledThreadPool(5);
        scheduler.scheduleAtFixedRate
                (new Runnable() {
                    public void run() {
                        Date currentDate = new Date();
                        Log.e("NotificationService", "onStartJob: " + new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a").format(currentDate));
                        AdManager.resetDailySlotsIfNewDay(getApplicationContext());
                        if (AdManager.getPrefString(getApplicationContext(), "IS_NOTIFICATION", "").equals("1")) {
                            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                            boolean isInteractive = powerManager.isScreenOn();
                            if (AdManager.shouldShowNotificationNow(getApplicationContext())) {
                                int countNotification = AdManager.getPendingCount(getApplicationContext());
                                if (isInteractive) {
                                    if(countNotification>0){
                                        for (int i=0; i< countNotification; i++){
                                            showNotification(getApplicationContext());
                                        }
                                        AdManager.setPendingCount(getApplicationContext(),0);
                                    }else{
                                        showNotification(getApplicationContext());
                                    }
                                }
                            }
                        }
                    }
                }, 0, 5, TimeUnit.SECONDS);
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.e("NotificationService", "onStopJob: ");
        // The job's polling ends with it; the system starts it again, as onStopJob asks.
        scheduler.shutdownNow();
        return true;
    }

    public void showNotification(Context context) {
        try {
            Intent in = new Intent(context, SplashActivity.class);
            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            int notify = 101;
            PendingIntent pi = null;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                pi = PendingIntent.getActivity(context, notify, in, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pi = PendingIntent.getActivity(context, notify, in, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                AudioAttributes att = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build();
                NotificationChannel mChannel = null;
                int importance = NotificationManager.IMPORTANCE_HIGH;
                mChannel = new NotificationChannel("222", "my_channel", importance);
                nm.createNotificationChannel(mChannel);
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "222").setContentTitle(getResources().getString(R.string.app_name)).setAutoCancel(true).setContentText(AdManager.getRandomNotificationText(getApplicationContext())).setSmallIcon(R.drawable.app_icon).setContentIntent(pi);
            builder.setPriority(Notification.PRIORITY_HIGH);
            builder.setContentIntent(pi);
            int randomNumber = new Random().nextInt(898);
            nm.notify(randomNumber, builder.build());
        } catch (Resources.NotFoundException e) {
            Log.e("NotificationService", "showNotification: " + e.getMessage());
        }
    }
}
