/*
 * Reads and writes the app's user settings: the default arm and body position, markers for whether
 * those defaults were chosen, the reminder switch, weekdays and time, several date strings, a
 * rate-prompt flag and analytics consent. Every method opens the same preferences file again from
 * the given Context, so the class holds no state, and getters and setters meet only through shared
 * keys. Enums are stored as fixed strings and mapped back on read. Several flags count as set when
 * their key is present, whatever value it holds, so clearing them means removing the key. Each
 * writer uses commit, which writes synchronously before returning, so a read right after it sees
 * the new value.
 */
package randomapp.cz.bloodpressure.managers;

import android.content.Context;
import android.content.SharedPreferences;

import randomapp.cz.bloodpressure.constants.AppStateConstants;
import randomapp.cz.bloodpressure.constants.SharedPreferencesConstants;
import randomapp.cz.bloodpressure.dataholders.Arm;
import randomapp.cz.bloodpressure.dataholders.Position;

/**
 * All settings live in the single preferences file MY_PREFS_NAME, opened with MODE_PRIVATE. File
 * and key names must stay unchanged, or values already stored on devices are no longer read.
 */
public class SharedPreferencesManager {

	/**
	 * Returns null when no arm was ever stored. Any stored text other than LEFT_ARM_STRING,
	 * including RIGHT_ARM_STRING, maps to Arm.RIGHT.
	 */
	public static Arm getDefaulArm(Context context) {
		SharedPreferences settings = context.getSharedPreferences(SharedPreferencesConstants.MY_PREFS_NAME, Context.MODE_PRIVATE);
		String restoredText = settings.getString(SharedPreferencesConstants.SHARED_PREF_ARM, null);
		if (restoredText != null) {
			if (restoredText.equals(SharedPreferencesConstants.LEFT_ARM_STRING) ) return Arm.LEFT;
			else return Arm.RIGHT;
		} 
		return null;
	}
	
	
	/**
	 * Returns null when nothing was stored. Text that matches neither the sitting string nor the
	 * standing string maps to Position.LYING, so only three values can come back.
	 */
	public static Position getDefaulPosition(Context context) {
		SharedPreferences settings = context.getSharedPreferences(SharedPreferencesConstants.MY_PREFS_NAME, Context.MODE_PRIVATE);
		String restoredText = settings.getString(SharedPreferencesConstants.SHARED_PREF_POSITION, null);
		if (restoredText != null) {
			if (restoredText.equals(SharedPreferencesConstants.POSITION_SITTING_STRING) ) return Position.SITTING;
			else if (restoredText.equals(SharedPreferencesConstants.POSITION_STANDING_STRING)) return Position.STANDING;
			else return Position.LYING;
		} 
		return null;
	}
	
	
	/**
	 * Any arm other than Arm.LEFT, null included, is saved as RIGHT_ARM_STRING. This matches
	 * getDefaulArm, which reads anything that is not left as right.
	 */
	public static void setDefaultArm(Arm arm, Context context) {
		SharedPreferences settings = context.getSharedPreferences(SharedPreferencesConstants.MY_PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		
		if (arm == Arm.LEFT) editor.putString(SharedPreferencesConstants.SHARED_PREF_ARM, SharedPreferencesConstants.LEFT_ARM_STRING);
		else editor.putString(SharedPreferencesConstants.SHARED_PREF_ARM, SharedPreferencesConstants.RIGHT_ARM_STRING);
		
		// commit returns whether the write succeeded; that result is dropped here, as it is in
		// every setter below.
		editor.commit();
	}
	
	/**
	 * Null and Position.LYING both fall through to the last branch and are stored as the lying
	 * string.
	 */
	public static void setDefaultPosition(Position position, Context context) {
		SharedPreferences settings = context.getSharedPreferences(SharedPreferencesConstants.MY_PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		
		if (position == Position.SITTING) editor.putString(SharedPreferencesConstants.SHARED_PREF_POSITION, SharedPreferencesConstants.POSITION_SITTING_STRING);
		else if (position == Position.STANDING) editor.putString(SharedPreferencesConstants.SHARED_PREF_POSITION, SharedPreferencesConstants.POSITION_STANDING_STRING);
		else editor.putString(SharedPreferencesConstants.SHARED_PREF_POSITION, SharedPreferencesConstants.POSITION_LYING_STRING);
		
		editor.commit();
	}
	
	
	/**
	 * Returns true once the marker key exists at all; the stored value is not compared. No method
	 * in this class removes the key, so after setDefaultArmValuesSet this keeps returning true.
	 */
	public static boolean getDefaulArmValuesSet(Context context) {
		SharedPreferences settings = context.getSharedPreferences(SharedPreferencesConstants.MY_PREFS_NAME, Context.MODE_PRIVATE);
		String restoredText = settings.getString(SharedPreferencesConstants.SHARED_PREF_ARM_DEFAULT_SET, null);
		if (restoredText != null) return true;
		else return false;
	}
	
	/**
	 * Writes the marker that getDefaulArmValuesSet checks for. Calling it again only rewrites the
	 * same value.
	 */
	public static void setDefaultArmValuesSet(Context context) {
		SharedPreferences settings = context.getSharedPreferences(SharedPreferencesConstants.MY_PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		
		editor.putString(SharedPreferencesConstants.SHARED_PREF_ARM_DEFAULT_SET, SharedPreferencesConstants.SHARED_PREF_ARM_DEFAULT_SET_VALUE);
		
		editor.commit();
	}
	
	
	
/**
 * Uses the same presence test as getDefaulArmValuesSet, but on the position marker key, which
 * setDefaultPositionValuesSet writes.
 */
public static boolean getDefaulPositionValuesSet(Context context) {
		
		SharedPreferences settings = context.getSharedPreferences(SharedPreferencesConstants.MY_PREFS_NAME, Context.MODE_PRIVATE);
		String restoredText = settings.getString(SharedPreferencesConstants.SHARED_PREF_POSITION_DEFAULT_SET, null);
		if (restoredText != null) return true;
		else return false;
				
	}
	
	public static void setDefaultPositionValuesSet(Context context) {
		SharedPreferences settings = context.getSharedPreferences(SharedPreferencesConstants.MY_PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		
		editor.putString(SharedPreferencesConstants.SHARED_PREF_POSITION_DEFAULT_SET, SharedPreferencesConstants.SHARED_PREF_POSITION_DEFAULT_SET_VALUE);
		
		editor.commit();
	}
	
	/**
	 * The switch counts as on exactly when the key is present; the stored value is never read.
	 */
	public static boolean areNotificationsOn(Context context) {
		SharedPreferences settings = context.getSharedPreferences(SharedPreferencesConstants.MY_PREFS_NAME, Context.MODE_PRIVATE);
		return settings.contains(SharedPreferencesConstants.SHARED_PREF_NOTIFICATIONS_SWITCH);
	}

	/**
	 * Only the key's presence matters here, since areNotificationsOn does not read the string
	 * written.
	 */
	public static void setNotificationsOn(Context context) {
		SharedPreferences settings = context.getSharedPreferences(SharedPreferencesConstants.MY_PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(SharedPreferencesConstants.SHARED_PREF_NOTIFICATIONS_SWITCH, "notif");
		editor.commit();
	}
	
	public static void setNotificationsOff(Context context) {
		
		// The key is removed only when present, so a call while already off writes nothing.
		// Removing an absent key would also leave the switch off.
		if (SharedPreferencesManager.areNotificationsOn(context)) {
			SharedPreferences settings = context.getSharedPreferences(SharedPreferencesConstants.MY_PREFS_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.remove(SharedPreferencesConstants.SHARED_PREF_NOTIFICATIONS_SWITCH);
			editor.commit();	
		}
	}
	
	/**
	 * Removes all seven weekday keys in a single commit. This is the only way this class deselects
	 * a day, because each is...Selected method tests key presence.
	 */
	public static void removeAllDayOfTheWeek(Context context) {
		SharedPreferences settings = context.getSharedPreferences(SharedPreferencesConstants.MY_PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.remove(SharedPreferencesConstants.SHARED_PREF_NOTIFICATIONS_MONDAY);
		editor.remove(SharedPreferencesConstants.SHARED_PREF_NOTIFICATIONS_TUESDAY);
		editor.remove(SharedPreferencesConstants.SHARED_PREF_NOTIFICATIONS_WEDNESDAY);
		editor.remove(SharedPreferencesConstants.SHARED_PREF_NOTIFICATIONS_THURSDAY);
		editor.remove(SharedPreferencesConstants.SHARED_PREF_NOTIFICATIONS_FRIDAY);
		editor.remove(SharedPreferencesConstants.SHARED_PREF_NOTIFICATIONS_SATURDAY);
		editor.remove(SharedPreferencesConstants.SHARED_PREF_NOTIFICATIONS_SUNDAY);
		editor.commit();
	}
	
	/**
	 * Stores true, but isMondaySelected checks presence only, so a stored false would still read
	 * as selected. The other six weekday setter and getter pairs work the same way.
	 */
	public static void setMondaySelected(Context context) {
		SharedPreferences settings = context.getSharedPreferences(SharedPreferencesConstants.MY_PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(SharedPreferencesConstants.SHARED_PREF_NOTIFICATIONS_MONDAY, true);
		editor.commit();
	}
	
	public static boolean isMondaySelected(Context context) {
		SharedPreferences settings = context.getSharedPreferences(SharedPreferencesConstants.MY_PREFS_NAME, Context.MODE_PRIVATE);
		return settings.contains(SharedPreferencesConstants.SHARED_PREF_NOTIFICATIONS_MONDAY);
	}
	
	public static void setTuesdaySelected(Context context) {
		SharedPreferences settings = context.getSharedPreferences(SharedPreferencesConstants.MY_PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(SharedPreferencesConstants.SHARED_PREF_NOTIFICATIONS_TUESDAY, true);
		editor.commit();
	}
	
	public static boolean isTuesdaySelected(Context context) {
		SharedPreferences settings = context.getSharedPreferences(SharedPreferencesConstants.MY_PREFS_NAME, Context.MODE_PRIVATE);
		return settings.contains(SharedPreferencesConstants.SHARED_PREF_NOTIFICATIONS_TUESDAY);
	}
	
	public static void setWednesdaySelected(Context context) {
		SharedPreferences settings = context.getSharedPreferences(SharedPreferencesConstants.MY_PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(SharedPreferencesConstants.SHARED_PREF_NOTIFICATIONS_WEDNESDAY, true);
		editor.commit();
	}
	
	public static boolean isWednesdaySelected(Context context) {
		SharedPreferences settings = context.getSharedPreferences(SharedPreferencesConstants.MY_PREFS_NAME, Context.MODE_PRIVATE);
		return settings.contains(SharedPreferencesConstants.SHARED_PREF_NOTIFICATIONS_WEDNESDAY);
	}
	
	public static void setThursdaySelected(Context context) {
		SharedPreferences settings = context.getSharedPreferences(SharedPreferencesConstants.MY_PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(SharedPreferencesConstants.SHARED_PREF_NOTIFICATIONS_THURSDAY, true);
		editor.commit();
	}
	
	public static boolean isThursdaySelected(Context context) {
		SharedPreferences settings = context.getSharedPreferences(SharedPreferencesConstants.MY_PREFS_NAME, Context.MODE_PRIVATE);
		return settings.contains(SharedPreferencesConstants.SHARED_PREF_NOTIFICATIONS_THURSDAY);
	}
	
	public static void setFridaySelected(Context context) {
		SharedPreferences settings = context.getSharedPreferences(SharedPreferencesConstants.MY_PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(SharedPreferencesConstants.SHARED_PREF_NOTIFICATIONS_FRIDAY, true);
		editor.commit();
	}
	
	public static boolean isFridaySelected(Context context) {
		SharedPreferences settings = context.getSharedPreferences(SharedPreferencesConstants.MY_PREFS_NAME, Context.MODE_PRIVATE);
		return settings.contains(SharedPreferencesConstants.SHARED_PREF_NOTIFICATIONS_FRIDAY);
	}
	
	public static void setSaturdaySelected(Context context) {
		SharedPreferences settings = context.getSharedPreferences(SharedPreferencesConstants.MY_PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(SharedPreferencesConstants.SHARED_PREF_NOTIFICATIONS_SATURDAY, true);
		editor.commit();
	}
	
	public static boolean isSaturdaySelected(Context context) {
		SharedPreferences settings = context.getSharedPreferences(SharedPreferencesConstants.MY_PREFS_NAME, Context.MODE_PRIVATE);
		return settings.contains(SharedPreferencesConstants.SHARED_PREF_NOTIFICATIONS_SATURDAY);
	}
	
	public static void setSundaySelected(Context context) {
		SharedPreferences settings = context.getSharedPreferences(SharedPreferencesConstants.MY_PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(SharedPreferencesConstants.SHARED_PREF_NOTIFICATIONS_SUNDAY, true);
		editor.commit();
	}
	
	public static boolean isSundaySelected(Context context) {
		SharedPreferences settings = context.getSharedPreferences(SharedPreferencesConstants.MY_PREFS_NAME, Context.MODE_PRIVATE);
		return settings.contains(SharedPreferencesConstants.SHARED_PREF_NOTIFICATIONS_SUNDAY);
	}
	
	/**
	 * The hour is stored as given, with no range check. Until this is first called,
	 * getNotificationHour returns AppStateConstants.NOTIFICATION_HOUR_DEFAULT.
	 */
	public static void setNotificationHour(int hour, Context context) {
		
		SharedPreferences settings = context.getSharedPreferences(SharedPreferencesConstants.MY_PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(SharedPreferencesConstants.SHARED_PREF_NOTIFICATIONS_HOUR, hour);
		editor.commit();
	}
	
	public static int getNotificationHour(Context context) {
		SharedPreferences settings = context.getSharedPreferences(SharedPreferencesConstants.MY_PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getInt(SharedPreferencesConstants.SHARED_PREF_NOTIFICATIONS_HOUR, AppStateConstants.NOTIFICATION_HOUR_DEFAULT);
	}
	
	/**
	 * The minutes are stored as given. Until this is first called, getNotificationMinutes returns
	 * AppStateConstants.NOTIFICATION_MINUTES_DEFAULT.
	 */
	public static void setNotificationMinutes(int minutes, Context context) {
		
		SharedPreferences settings = context.getSharedPreferences(SharedPreferencesConstants.MY_PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(SharedPreferencesConstants.SHARED_PREF_NOTIFICATIONS_MINUTE, minutes);
		editor.commit();
	}
	
	public static int getNotificationMinutes(Context context) {
		SharedPreferences settings = context.getSharedPreferences(SharedPreferencesConstants.MY_PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getInt(SharedPreferencesConstants.SHARED_PREF_NOTIFICATIONS_MINUTE, AppStateConstants.NOTIFICATION_MINUTES_DEFAULT);
	}
	
	/**
	 * The date text is stored verbatim in whatever format the caller passes. getNotificationDate
	 * returns an empty string until it is set.
	 */
	public static void setNotificationDate(String date, Context context) {
		
		SharedPreferences settings = context.getSharedPreferences(SharedPreferencesConstants.MY_PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(SharedPreferencesConstants.SHARED_PREF_NOTIFICATIONS_DATE, date);
		editor.commit();
	}
	
	public static String getNotificationDate(Context context) {
		SharedPreferences settings = context.getSharedPreferences(SharedPreferencesConstants.MY_PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getString(SharedPreferencesConstants.SHARED_PREF_NOTIFICATIONS_DATE, "");
	}
	
	/**
	 * Stored verbatim under its own key, like setNotificationDate. getDoctorDate returns an empty
	 * string when the key is unset.
	 */
	public static void setDoctorDate(String date, Context context) {
		
		SharedPreferences settings = context.getSharedPreferences(SharedPreferencesConstants.MY_PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(SharedPreferencesConstants.SHARED_PREF_DOCTOR_DATE, date);
		editor.commit();
	}
	
	public static String getDoctorDate(Context context) {
		SharedPreferences settings = context.getSharedPreferences(SharedPreferencesConstants.MY_PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getString(SharedPreferencesConstants.SHARED_PREF_DOCTOR_DATE, "");
	}
	
	/**
	 * Only ever sets the flag to true, and no method in this class resets it. getRateNever reads
	 * false until this is called.
	 */
	public static void setRateNever(Context context) {
		
		SharedPreferences settings = context.getSharedPreferences(SharedPreferencesConstants.MY_PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(SharedPreferencesConstants.SHARED_PREF_RATE_NEVER, true);
		editor.commit();
	}
	
	public static boolean getRateNever(Context context) {
		SharedPreferences settings = context.getSharedPreferences(SharedPreferencesConstants.MY_PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getBoolean(SharedPreferencesConstants.SHARED_PREF_RATE_NEVER, false);
	}
	
	/**
	 * The text is stored as passed. getRateDate returns an empty string when nothing has been
	 * stored.
	 */
	public static void setRateDate(String date, Context context) {
		
		SharedPreferences settings = context.getSharedPreferences(SharedPreferencesConstants.MY_PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(SharedPreferencesConstants.SHARED_PREF_RATE_DATE, date);
		editor.commit();
	}
	
	public static String getRateDate(Context context) {
		SharedPreferences settings = context.getSharedPreferences(SharedPreferencesConstants.MY_PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getString(SharedPreferencesConstants.SHARED_PREF_RATE_DATE, "");
	}
	
	/**
	 * Stores the consent as given. getAnalyticsAreOn treats an unset key as on, so it reads true
	 * until this is called with false.
	 */
	public static void setAnalytics(boolean on, Context context) {
		
		SharedPreferences settings = context.getSharedPreferences(SharedPreferencesConstants.MY_PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(SharedPreferencesConstants.SHARED_PREF_ANALYTICS, on);
		editor.commit();
	}
	
	public static boolean getAnalyticsAreOn(Context context) {
		SharedPreferences settings = context.getSharedPreferences(SharedPreferencesConstants.MY_PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getBoolean(SharedPreferencesConstants.SHARED_PREF_ANALYTICS, true);
	}
	
	
	
}
