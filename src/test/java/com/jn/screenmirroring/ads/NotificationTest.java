package com.jn.screenmirroring.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.jn.screenmirroring.activity.SplashActivity;
import com.jn.screenmirroring.ads.manage.AdManager;
import com.jn.screenmirroring.ads.notification.DataFlairService;
import com.jn.screenmirroring.ads.notification.NotificationService;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;
import java.util.Set;

/** The local notifications: slots and job scheduled at start and on boot; the job posts in an active slot. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void reset() {
        Ads.reset();
    }

    private JobInfo pendingJob() {
        List<JobInfo> jobs = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
        // Requiring exactly one pending job makes a second, duplicate schedule fail the test.
        assertEquals(1, jobs.size());
        return jobs.get(0);
    }

    /** SplashActivity stores the settings' hours as slots 9-14, 14-20, 20-9 and schedules the NotificationService job. */
    @Test
    public void startSchedulesSlotsAndJob() throws Exception {
        // The slot hours come from the bundled config that SplashActivity reads.
        Robolectric.buildActivity(SplashActivity.class).setup();

        JSONArray slots = new JSONArray(AdManager.getPrefString(app, "TIME_SLOT", "[]"));
        assertEquals(3, slots.length());
        // The third slot wraps past midnight, so fromhour 20 is greater than tohour 9.
        assertEquals(20, slots.getJSONObject(2).getInt("fromhour"));
        assertEquals(9, slots.getJSONObject(2).getInt("tohour"));
        assertEquals(NotificationService.class.getName(), pendingJob().getService().getClassName());
    }

    /** MyReceiver (declared for BOOT_COMPLETED) schedules the job again after a reboot. */
    @Test
    public void bootSchedulesJob() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The broadcast is delivered on the main looper, so it must idle before the job exists.
        Ads.idle();

        assertEquals(NotificationService.class.getName(), pendingJob().getService().getClassName());
    }

    /** DataFlairService (started by GetStarted when provider is "1") schedules the job when it starts. */
    @Test
    public void keepAliveServiceSchedulesJob() {
        Robolectric.buildService(DataFlairService.class).create();

        assertEquals(NotificationService.class.getName(), pendingJob().getService().getClassName());
    }

    /** With NOTI_TIME empty, scheduling stores no slot and goes on. */
    @Test
    public void emptyHoursStoreNoSlots() {
        // An empty value must leave TIME_SLOT as "[]" without throwing.
        AdManager.saveString(app, "NOTI_TIME", "");
        AdManager.scheduleNotificationSlots(app);

        assertEquals("[]", AdManager.getPrefString(app, "TIME_SLOT", "[]"));
    }

    private List<Notification> runJob(String isNotification, int expected) throws Exception {
        // These must be stored before scheduleNotificationSlots, which reads them from
        // preferences.
        AdManager.saveString(app, "IS_NOTIFICATION", isNotification);
        AdManager.saveString(app, "NOTI_TIME", "0|12");
        AdManager.saveString(app, "NOTI_TEXT", "Mirror your phone screen to your TV");
        AdManager.scheduleNotificationSlots(app);
        Robolectric.buildService(NotificationService.class).create().get().onStartJob(null);
        // The job polls on its own thread; its first round starts at once and first stores RESET_DATE.
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // Waits up to 100 × 50 ms = 5 s for the first round (RESET_DATE set) and the expected
        // count. With expected 0, only RESET_DATE is awaited.
        for (int i = 0; i < 100 && (AdManager.getPrefString(app, "RESET_DATE", "0").equals("0") || notifications.size() < expected); i++) {
            Thread.sleep(50);
        }
        assertNotEquals("0", AdManager.getPrefString(app, "RESET_DATE", "0"));
        // The extra 300 ms gives a duplicate post time to appear, so the caller's exact count
        // stays meaningful.
        Thread.sleep(300);
        return notifications.getAllNotifications();
    }

    /** In a slot that covers the hour, the job posts one notification with a text from NOTI_TEXT. */
    @Test
    public void jobPostsInActiveSlot() throws Exception {
        List<Notification> posted = runJob("1", 1);

        assertEquals(1, posted.size());
        assertEquals("Mirror your phone screen to your TV", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** With notifications off (IS_NOTIFICATION not "1") the job posts nothing. */
    @Test
    public void jobPostsNothingWhenOff() throws Exception {
        assertTrue(runJob("0", 0).isEmpty());
    }

    /** The system stops the job before it starts it again; the stopped job's polling thread ends with it. */
    @Test
    public void stoppedJobEndsItsPolling() throws Exception {
        // The snapshot lets the loop below check only threads the job started.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        NotificationService job = Robolectric.buildService(NotificationService.class).create().get();
        job.onStartJob(null);
        job.onStopJob(null);

        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // "pool-" is the name prefix of threads from the default ThreadFactory of
            // java.util.concurrent.Executors.
            if (!before.contains(thread) && thread.getName().startsWith("pool-")) {
                // Waits up to 2 s for the polling thread to end after onStopJob.
                thread.join(2000);
                assertFalse(thread.getName(), thread.isAlive());
            }
        }
    }
}
