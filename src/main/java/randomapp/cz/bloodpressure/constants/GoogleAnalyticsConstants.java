/*
 * Plain string labels in three groups, activity names, event categories and event actions, used to
 * tag analytics events.
 */
package randomapp.cz.bloodpressure.constants;

public class GoogleAnalyticsConstants {
    public static final String GA_ACTIVITY_MAIN="MainActivity";
    public static final String GA_ACTIVITY_SETTINGS="SettingsActivity";
    public static final String GA_ACTIVITY_LIST="ListOfBloodPressuresActivity";
    public static final String GA_ACTIVITY_EXPORT="ExportActivity";

    public static final String GA_CATEGORY_SEND="Send";
    public static final String GA_CATEGORY_SAVE="Save";
    public static final String GA_CATEGORY_SETTINGS="Settings";

    /**
     * Enabled and disabled actions come in pairs, one pair for the analytics switch and one for
     * the notifications switch.
     */
    public static final String GA_ACTION_ENABLED_ANALYTICS="GA Enabled";
    public static final String GA_ACTION_DISABLED_ANALYTICS="GA Disabled";
    public static final String GA_ACTION_ENABLED_NOTIFICATIONS="Enabled Notifications";
    public static final String GA_ACTION_DISABLED_NOTIFICATIONS="Disabled Notifications";
    public static final String GA_ACTION_BACKUP_DATABASE="Database Backuped";
    public static final String GA_ACTION_RESTORED_DATABASE="Database Restored";
    public static final String GA_ACTION_DELETED_DATABASE="Database deleted";
    public static final String GA_ACTION_CHANGED_DEFAULT_ARM="Changed default arm/position";
    /**
     * Export actions join format and scope in one label with a vertical bar: all records, or only
     * records since a chosen date, as the date-filtered query returns rows with date greater than
     * or equal to it.
     */
    public static final String GA_ACTION_EXCEL_ALL="Excel | All records";
    public static final String GA_ACTION_EXCEL_SINCE="Excel | Since date";
    public static final String GA_ACTION_CSV_ALL="CSV | All records";
    public static final String GA_ACTION_CSV_SINCE="CSV | Since date";
}
