/*
 * Names a preferences file and the keys and string values kept in it: default arm and position,
 * the weekly notification schedule and time, several stored dates, rating and analytics settings.
 */
package randomapp.cz.bloodpressure.constants;

public class SharedPreferencesConstants {
    public static final String MY_PREFS_NAME = "bloodpressurepref";

    /**
     * Arm and position choices as strings, separate from the integer codes in AppStateConstants
     * that go into the database.
     */
    public static final String RIGHT_ARM_STRING="right_arm";
    public static final String LEFT_ARM_STRING="left_arm";
    public static final String POSITION_SITTING_STRING="position_sitting";
    public static final String POSITION_STANDING_STRING="position_standing";
    public static final String POSITION_LYING_STRING="position_lying";

    public static final String SHARED_PREF_ARM="shared_pref_arm";
    public static final String SHARED_PREF_POSITION="shared_pref_position";
    public static final String SHARED_PREF_NOTIFICATIONS_SWITCH="shared_pref_notifications_switch";

    /**
     * One key per weekday; the Monday key's value is spelled unlike the others, and changing it
     * would stop settings already saved under it from being found.
     */
    public static final String SHARED_PREF_NOTIFICATIONS_MONDAY="shared_pref_notifications_mondey";
    public static final String SHARED_PREF_NOTIFICATIONS_TUESDAY="shared_pref_notifications_tuesday";
    public static final String SHARED_PREF_NOTIFICATIONS_WEDNESDAY="shared_pref_notifications_wednesday";
    public static final String SHARED_PREF_NOTIFICATIONS_THURSDAY="shared_pref_notifications_thursday";
    public static final String SHARED_PREF_NOTIFICATIONS_FRIDAY="shared_pref_notifications_friday";
    public static final String SHARED_PREF_NOTIFICATIONS_SATURDAY="shared_pref_notifications_saturday";
    public static final String SHARED_PREF_NOTIFICATIONS_SUNDAY="shared_pref_notifications_sunday";

    /**
     * Hour and minute of the notification time; AppStateConstants defines 7 and 0 as default hour
     * and minutes beside these.
     */
    public static final String SHARED_PREF_NOTIFICATIONS_HOUR="shared_pref_notifications_hour";
    public static final String SHARED_PREF_NOTIFICATIONS_MINUTE="shared_pref_notifications_minute";

    public static final String SHARED_PREF_NOTIFICATIONS_DATE="shared_pref_notifications_date";
    public static final String SHARED_PREF_DOCTOR_DATE="shared_pref_doctor_date";

    public static final String SHARED_PREF_RATE_DATE="shared_pref_rate_date";
    public static final String SHARED_PREF_RATE_NEVER="shared_pref_rate_never";

    public static final String SHARED_PREF_ANALYTICS="shared_pref_analytics";

    /**
     * Arm and position defaults each have a flag key and a value key; the position value key lacks
     * the _set_value ending the arm one has, so the keys follow no single pattern.
     */
    public static final String SHARED_PREF_ARM_DEFAULT_SET="shared_pref_arm_default_set";
    public static final String SHARED_PREF_ARM_DEFAULT_SET_VALUE="shared_pref_arm_default_set_value";
    public static final String SHARED_PREF_POSITION_DEFAULT_SET="shared_pref_position_default_set";
    public static final String SHARED_PREF_POSITION_DEFAULT_SET_VALUE="shared_pref_position_default";
}
