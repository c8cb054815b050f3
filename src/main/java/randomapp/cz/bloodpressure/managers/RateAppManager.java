/*
 * Offers the rate-app dialog unless the never flag is stored, once more than DAYS_BETWEEN_RATES
 * whole days have passed since the stored rate date; setRateDialogDate resets that date to today.
 */
package randomapp.cz.bloodpressure.managers;

import android.content.Context;

import java.text.ParseException;
import java.util.Calendar;

import randomapp.cz.bloodpressure.utils.DateAndTimeUtils;

public class RateAppManager {

  private static final long DAYS_BETWEEN_RATES = 10;

  public static boolean showRateDialog(Context context) throws ParseException {

    if (SharedPreferencesManager.getRateNever(context)) {
      return false;
    }

    if (getDaysBetweenRates(context) > DAYS_BETWEEN_RATES) {
      return true;
    }

    return false;
  }

  /**
   * The stored day, month and year replace today's date in a Calendar that keeps the current time
   * of day, and dividing the millisecond difference by a day truncates to whole days. Months are
   * zero-based, hence the minus one. A date ten days back gives 10, which is not above the limit;
   * eleven days shows the dialog.
   */
  private static long getDaysBetweenRates(Context context) {

    DateAndTimeUtils.MyCustomDate customDate = DateAndTimeUtils.contertStringToMyCustomDate(SharedPreferencesManager.getRateDate(context));

    Calendar lastRateDate = Calendar.getInstance();
    lastRateDate.set(Calendar.DATE, customDate.Day);
    lastRateDate.set(Calendar.MONTH, customDate.Month - 1);
    lastRateDate.set(Calendar.YEAR, customDate.Year);

    Calendar today = Calendar.getInstance();

    return (today.getTimeInMillis() - lastRateDate.getTimeInMillis()) / (24 * 60 * 60 * 1000);
  }

  public static void setRateDialogDate(Context context) {
    SharedPreferencesManager.setRateDate(DateAndTimeUtils.getCurrentDate(), context);
  }
}
