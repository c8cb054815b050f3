/*
 * Schedules a daily alarm that broadcasts to NotificationReceiver, cancels that alarm, and posts
 * the reminder notification. The scheduling and cancelling calls both get their PendingIntent from
 * createAlarmIntent, with the same request code and target, so cancel matches the alarm that was
 * set. The stored notification date links the two halves: startNewNotification seeds it with
 * yesterday when it is empty, and createNewNotification overwrites it with today after each post.
 */
package randomapp.cz.bloodpressure.managers;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import randomapp.cz.bloodpressure.BloodPressuresActivity;
import randomapp.cz.bloodpressure.R;
import randomapp.cz.bloodpressure.utils.DateAndTimeUtils;

/**
 * Schedules the daily reminder alarm for NotificationReceiver and posts the reminder itself.
 */
public class NotificationsManager {
    /**
     * The same id is used to create the channel on Android O and later and to build the
     * notification, so the two must match.
     */
    private static final String CHANNEL_ID = "reminders";
    /**
     * Because the id is fixed, a new reminder replaces one that is still showing rather than
     * adding a second.
     */
    private static final int NOTIFICATION_ID = 1;

    /**
     * Sets a daily repeating alarm at the date's hour and minute, starting tomorrow when that time
     * has passed today. NotificationReceiver shows nothing without a stored notification date, so
     * yesterday is stored when there is none.
     */
    public static void startNewNotification(DateAndTimeUtils.MyCustomDate date, Context context) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, date.Hours);
        calendar.set(Calendar.MINUTE, date.Minutes);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Seconds and milliseconds are zeroed so the check compares whole minutes. Example: at
        // 20:00 a reminder for 08:30 gives today 08:30, which is before now, so the first alarm is
        // moved to 08:30 tomorrow.
        if (calendar.before(Calendar.getInstance())) {
            calendar.add(Calendar.DATE, 1);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP counts in wall-clock time and wakes the device. Setting an alarm again with
        // an equal PendingIntent replaces the earlier one, so repeated calls keep a single daily
        // alarm.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
                createAlarmIntent(context));

        // An empty stored date counts as none having been stored.
        if (SharedPreferencesManager.getNotificationDate(context).equals("")) {
            Calendar yesterday = Calendar.getInstance();
            yesterday.add(Calendar.DATE, -1);
            // Dated with DateAndTimeUtils.DATE_FORMAT, the format the stored notification date is
            // written in here.
            SharedPreferencesManager.setNotificationDate(
                    new SimpleDateFormat(DateAndTimeUtils.DATE_FORMAT).format(yesterday.getTime()), context);
        }
    }

    public static void cancelAllAlertManagers(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(createAlarmIntent(context));
    }

    /**
     * Posts the reminder, which opens the list of readings, and stores today as the date of the
     * last reminder.
     */
    public static void createNewNotification(Context context) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26. Creating a channel whose id already exists
        // does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Tapping the reminder opens BloodPressuresActivity; FLAG_IMMUTABLE keeps the intent
        // unchangeable by whoever fires it.
        PendingIntent openList = PendingIntent.getActivity(context, 0,
                new Intent(context, BloodPressuresActivity.class), PendingIntent.FLAG_IMMUTABLE);
        // setAutoCancel removes the notification once the user taps it.
        notificationManager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.notification_text))
                .setContentIntent(openList)
                .setAutoCancel(true)
                .build());
        // Written only after the post, so the stored date reflects the last reminder actually
        // shown.
        SharedPreferencesManager.setNotificationDate(DateAndTimeUtils.getCurrentDate(), context);
    }

    /**
     * Built identically on every call so that AlarmManager can match it when cancelling.
     * FLAG_UPDATE_CURRENT reuses the existing PendingIntent instead of creating another one.
     */
    private static PendingIntent createAlarmIntent(Context context) {
        return PendingIntent.getBroadcast(context, 0, new Intent(context, NotificationReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
