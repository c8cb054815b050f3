/*
 * Decides, for each broadcast received, whether to post a reminder through
 * NotificationsManager.createNewNotification. Posting needs four things: notifications switched on
 * in preferences, a stored notification date, that date not being today, and today's weekday
 * selected in preferences. Both dates are parsed by DateAndTimeUtils and compared field by field.
 */
package randomapp.cz.bloodpressure.managers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import randomapp.cz.bloodpressure.utils.DateAndTimeUtils;

public class NotificationReceiver extends BroadcastReceiver {

  @Override public void onReceive(Context context, Intent intent) {
    if (SharedPreferencesManager.areNotificationsOn(context)) {
      String date = SharedPreferencesManager.getNotificationDate(context);
      // An empty stored date skips everything, so nothing is posted until a notification date has
      // been saved.
      if (!date.equals("")) {
        DateAndTimeUtils.MyCustomDate notDate = DateAndTimeUtils.contertStringToMyCustomDate(date);
        DateAndTimeUtils.MyCustomDate currentDate = DateAndTimeUtils.contertStringToMyCustomDate(
            DateAndTimeUtils.getCurrentDate());
        // Only an exact day, month and year match suppresses the notification; a stored date of
        // any other day goes on to the weekday check.
        if (notDate.Month == currentDate.Month
            && notDate.Day == currentDate.Day
            && notDate.Year == currentDate.Year) {
          // Do not create notification if already is
        } else {
          // Calendar.DAY_OF_WEEK yields SUNDAY (1) through SATURDAY (7) for the current moment in
          // the default time zone.
          int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
          showNotification(dayOfWeek, context);
        }
      }
    }
  }

  /**
   * Each weekday constant has its own preference check, so at most one notification is created per
   * call.
   */
  private void showNotification(int day, Context context) {
    switch (day) {
      case Calendar.SUNDAY:
        if (SharedPreferencesManager.isSundaySelected(context)) {
          NotificationsManager.createNewNotification(context);
        }
        break;

      case Calendar.MONDAY:
        if (SharedPreferencesManager.isMondaySelected(context)) {
          NotificationsManager.createNewNotification(context);
        }
        break;

      case Calendar.TUESDAY:
        if (SharedPreferencesManager.isTuesdaySelected(context)) {
          NotificationsManager.createNewNotification(context);
        }
        break;

      case Calendar.WEDNESDAY:
        if (SharedPreferencesManager.isWednesdaySelected(context)) {
          NotificationsManager.createNewNotification(context);
        }
        break;

      case Calendar.THURSDAY:
        if (SharedPreferencesManager.isThursdaySelected(context)) {
          NotificationsManager.createNewNotification(context);
        }
        break;

      case Calendar.FRIDAY:
        if (SharedPreferencesManager.isFridaySelected(context)) {
          NotificationsManager.createNewNotification(context);
        }
        break;

      case Calendar.SATURDAY:
        if (SharedPreferencesManager.isSaturdaySelected(context)) {
          NotificationsManager.createNewNotification(context);
        }
        break;
      default:
        break;
    }
  }
}
