package randomapp.cz.bloodpressure.managers;

import android.content.Context;
import android.content.SharedPreferences;

import randomapp.cz.bloodpressure.dataholders.Arm;
import randomapp.cz.bloodpressure.dataholders.Position;

/**
 * All settings live in the single preferences file "bloodpressurepref", opened with mode 0
 * (private). File and key names must stay unchanged, or values already stored on devices are no
 * longer read.
 */
public class SharedPreferencesManager {

	/**
	 * Returns null when no arm was ever stored, so callers can tell "never chosen" from a choice.
	 * Any stored text other than "left_arm" reads as RIGHT.
	 */
	public static Arm getDefaulArm(Context inflater) {
		SharedPreferences settings = inflater.getSharedPreferences("bloodpressurepref", 0);
		String restoredText = settings.getString("shared_pref_arm", null);
		if (restoredText != null) {
			if (restoredText.equals("left_arm") ) return Arm.LEFT;
			else return Arm.RIGHT;
		} 
		return null;
	}
	
	
	/**
	 * Same contract as the arm getter: null when unset, and any text other than sitting or
	 * standing falls through to LYING.
	 */
	public static Position getDefaulPosition(Context inflater) {
		SharedPreferences settings = inflater.getSharedPreferences("bloodpressurepref", 0);
		String restoredText = settings.getString("shared_pref_position", null);
		if (restoredText != null) {
			if (restoredText.equals("position_sitting") ) return Position.SITTING;
			else if (restoredText.equals("position_standing")) return Position.STANDING;
			else return Position.LYING;
		} 
		return null;
	}
	
	
	/**
	 * Every Arm other than LEFT, null included, is stored as "right_arm". commit() writes
	 * synchronously and blocks the caller until the file is written.
	 */
	public static void setDefaultArm(Arm arm, Context inflater) {
		SharedPreferences settings = inflater.getSharedPreferences("bloodpressurepref",0);
		SharedPreferences.Editor editor = settings.edit();
		
		if (arm == Arm.LEFT) editor.putString("shared_pref_arm", "left_arm");
		else editor.putString("shared_pref_arm", "right_arm");
		
		editor.commit();
	}
	
	/**
	 * Anything other than SITTING or STANDING, null included, is stored as "position_lying", which
	 * matches the getter's fallback.
	 */
	public static void setDefaultPosition(Position position, Context inflater) {
		SharedPreferences settings = inflater.getSharedPreferences("bloodpressurepref",0);
		SharedPreferences.Editor editor = settings.edit();
		
		if (position == Position.SITTING) editor.putString("shared_pref_position", "position_sitting");
		else if (position == Position.STANDING) editor.putString("shared_pref_position", "position_standing");
		else editor.putString("shared_pref_position", "position_lying");
		
		editor.commit();
	}
	
	
	/**
	 * Only the presence of the key matters. The stored value is never compared.
	 */
	public static boolean getDefaulArmValuesSet(Context inflater) {
		SharedPreferences settings = inflater.getSharedPreferences("bloodpressurepref", 0);
		String restoredText = settings.getString("shared_pref_arm_default_set", null);
		if (restoredText != null) return true;
		else return false;
	}
	
	public static void setDefaultArmValuesSet(Context inflater) {
		SharedPreferences settings = inflater.getSharedPreferences("bloodpressurepref",0);
		SharedPreferences.Editor editor = settings.edit();
		
		editor.putString("shared_pref_arm_default_set", "shared_pref_arm_default_set_value");
		
		editor.commit();
	}
	
	
	
/**
 * A presence-only flag like the arm one. The value written by the setter is irrelevant.
 */
public static boolean getDefaulPositionValuesSet(Context inflater) {
		
		SharedPreferences settings = inflater.getSharedPreferences("bloodpressurepref", 0);
		String restoredText = settings.getString("shared_pref_position_default_set", null);
		if (restoredText != null) return true;
		else return false;
				
	}
	
	public static void setDefaultPositionValuesSet(Context inflater) {
		SharedPreferences settings = inflater.getSharedPreferences("bloodpressurepref",0);
		SharedPreferences.Editor editor = settings.edit();
		
		editor.putString("shared_pref_position_default_set", "shared_pref_position_default");
		
		editor.commit();
	}
	
	/**
	 * The on/off state is encoded by key presence, not by the stored string. Only
	 * setNotificationsOff, which removes the key, turns it off.
	 */
	public static boolean areNotificationsOn(Context context) {
		SharedPreferences settings = context.getSharedPreferences("bloodpressurepref", 0);
		return settings.contains("shared_pref_notifications_switch");
	}

	public static void setNotificationsOn(Context context) {
		SharedPreferences settings = context.getSharedPreferences("bloodpressurepref",0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("shared_pref_notifications_switch", "notif");
		editor.commit();
	}
	
	public static void setNotificationsOff(Context context) {
		
		// The guard skips the write when the key is already absent.
		if (SharedPreferencesManager.areNotificationsOn(context)) {
			SharedPreferences settings = context.getSharedPreferences("bloodpressurepref",0);
			SharedPreferences.Editor editor = settings.edit();
			editor.remove("shared_pref_notifications_switch");
			editor.commit();	
		}
	}
	
	/**
	 * Clears all seven day flags in one commit. The Monday key is spelled "mondey" here and must
	 * match the setter and getter below.
	 */
	public static void removeAllDayOfTheWeek(Context context) {
		SharedPreferences settings = context.getSharedPreferences("bloodpressurepref",0);
		SharedPreferences.Editor editor = settings.edit();
		editor.remove("shared_pref_notifications_mondey");
		editor.remove("shared_pref_notifications_tuesday");
		editor.remove("shared_pref_notifications_wednesday");
		editor.remove("shared_pref_notifications_thursday");
		editor.remove("shared_pref_notifications_friday");
		editor.remove("shared_pref_notifications_saturday");
		editor.remove("shared_pref_notifications_sunday");
		editor.commit();
	}
	
	/**
	 * The boolean value is never read. isMondaySelected only checks that the key exists, so even a
	 * stored false would count as selected. The flag is cleared only through
	 * removeAllDayOfTheWeek.
	 */
	public static void setMondaySelected(Context context) {
		SharedPreferences settings = context.getSharedPreferences("bloodpressurepref",0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("shared_pref_notifications_mondey", true);
		editor.commit();
	}
	
	public static boolean isMondaySelected(Context context) {
		SharedPreferences settings = context.getSharedPreferences("bloodpressurepref", 0);
		return settings.contains("shared_pref_notifications_mondey");
	}
	
	public static void setTuesdaySelected(Context context) {
		SharedPreferences settings = context.getSharedPreferences("bloodpressurepref",0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("shared_pref_notifications_tuesday", true);
		editor.commit();
	}
	
	public static boolean isTuesdaySelected(Context context) {
		SharedPreferences settings = context.getSharedPreferences("bloodpressurepref", 0);
		return settings.contains("shared_pref_notifications_tuesday");
	}
	
	public static void setWednesdaySelected(Context context) {
		SharedPreferences settings = context.getSharedPreferences("bloodpressurepref",0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("shared_pref_notifications_wednesday", true);
		editor.commit();
	}
	
	public static boolean isWednesdaySelected(Context context) {
		SharedPreferences settings = context.getSharedPreferences("bloodpressurepref", 0);
		return settings.contains("shared_pref_notifications_wednesday");
	}
	
	public static void setThursdaySelected(Context context) {
		SharedPreferences settings = context.getSharedPreferences("bloodpressurepref",0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("shared_pref_notifications_thursday", true);
		editor.commit();
	}
	
	public static boolean isThursdaySelected(Context context) {
		SharedPreferences settings = context.getSharedPreferences("bloodpressurepref", 0);
		return settings.contains("shared_pref_notifications_thursday");
	}
	
	public static void setFridaySelected(Context context) {
		SharedPreferences settings = context.getSharedPreferences("bloodpressurepref",0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("shared_pref_notifications_friday", true);
		editor.commit();
	}
	
	public static boolean isFridaySelected(Context context) {
		SharedPreferences settings = context.getSharedPreferences("bloodpressurepref", 0);
		return settings.contains("shared_pref_notifications_friday");
	}
	
	public static void setSaturdaySelected(Context context) {
		SharedPreferences settings = context.getSharedPreferences("bloodpressurepref",0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("shared_pref_notifications_saturday", true);
		editor.commit();
	}
	
	public static boolean isSaturdaySelected(Context context) {
		SharedPreferences settings = context.getSharedPreferences("bloodpressurepref", 0);
		return settings.contains("shared_pref_notifications_saturday");
	}
	
	public static void setSundaySelected(Context context) {
		SharedPreferences settings = context.getSharedPreferences("bloodpressurepref",0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("shared_pref_notifications_sunday", true);
		editor.commit();
	}
	
	public static boolean isSundaySelected(Context context) {
		SharedPreferences settings = context.getSharedPreferences("bloodpressurepref", 0);
		return settings.contains("shared_pref_notifications_sunday");
	}
	
	/**
	 * No range check is done. The value is stored as given.
	 */
	public static void setNotificationHour(int hour, Context context) {
		
		SharedPreferences settings = context.getSharedPreferences("bloodpressurepref",0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("shared_pref_notifications_hour", hour);
		editor.commit();
	}
	
	/**
	 * Defaults to 7 when no hour was stored. Together with the minute default of 0, an unset
	 * reminder time reads as 7:00.
	 */
	public static int getNotificationHour(Context context) {
		SharedPreferences settings = context.getSharedPreferences("bloodpressurepref",0);
		int hour = settings.getInt("shared_pref_notifications_hour", 7);
		return hour;
	}
	
	public static void setNotificationMinutes(int minutes, Context context) {
		
		SharedPreferences settings = context.getSharedPreferences("bloodpressurepref",0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("shared_pref_notifications_minute", minutes);
		editor.commit();
	}
	
	public static int getNotificationMinutes(Context context) {
		SharedPreferences settings = context.getSharedPreferences("bloodpressurepref",0);
		int minutes = settings.getInt("shared_pref_notifications_minute", 0);
		return minutes;
	}
	
	public static void setNotificationDate(String date, Context context) {
		
		SharedPreferences settings = context.getSharedPreferences("bloodpressurepref",0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("shared_pref_notifications_date", date);
		editor.commit();
	}
	
	public static String getNotificationDate(Context context) {
		SharedPreferences settings = context.getSharedPreferences("bloodpressurepref",0);
		String date = settings.getString("shared_pref_notifications_date", "");
		return date;
	}
	
	public static void setDoctorDate(String date, Context context) {
		
		SharedPreferences settings = context.getSharedPreferences("bloodpressurepref",0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("shared_pref_doctor_date", date);
		editor.commit();
	}
	
	public static String getDoctorDate(Context context) {
		SharedPreferences settings = context.getSharedPreferences("bloodpressurepref",0);
		String date = settings.getString("shared_pref_doctor_date", "");
		return date;
	}
	
	public static void setRateNever(Context context) {
		
		SharedPreferences settings = context.getSharedPreferences("bloodpressurepref",0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("shared_pref_rate_never", true);
		editor.commit();
	}
	
	/**
	 * False until setRateNever is called. No method here sets it back to false.
	 */
	public static boolean getRateNever(Context context) {
		SharedPreferences settings = context.getSharedPreferences("bloodpressurepref",0);
		boolean rate = settings.getBoolean("shared_pref_rate_never", false);
		return rate;
	}
	
	public static void setRateDate(String date, Context context) {
		
		SharedPreferences settings = context.getSharedPreferences("bloodpressurepref",0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("shared_pref_rate_date", date);
		editor.commit();
	}
	
	public static String getRateDate(Context context) {
		SharedPreferences settings = context.getSharedPreferences("bloodpressurepref",0);
		String date = settings.getString("shared_pref_rate_date", "");
		return date;
	}
	
	public static void setAnalytics(boolean on, Context context) {
		
		SharedPreferences settings = context.getSharedPreferences("bloodpressurepref",0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("shared_pref_analytics", on);
		editor.commit();
	}
	
	/**
	 * Defaults to true, so analytics stay on until the user turns them off.
	 * UncaughtExceptionRegistration reads this flag to decide how crashes are handled.
	 */
	public static boolean getAnalyticsAreOn(Context context) {
		SharedPreferences settings = context.getSharedPreferences("bloodpressurepref",0);
		boolean analytics = settings.getBoolean("shared_pref_analytics", true);
		return analytics;
	}
	
	
	
}
