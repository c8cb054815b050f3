/*
 * Holds app-wide constants: limits and ideal values for readings, the integer codes stored in the
 * hand and body_position columns, notification defaults, storage paths and intent extra names and
 * values.
 */
package randomapp.cz.bloodpressure.constants;

import android.os.Environment;

public class AppStateConstants {
    public static final int SYSTOLIC_MIN = 50;
    public static final int SYSTOLIC_MAX = 250;
    public static final int DIASTOLIC_MIN = 40;
    public static final int DIASTOLIC_MAX = 150;
    public static final int PULSE_MIN = 10;
    public static final int PULSE_MAX = 300;

    public static final int SYSTOLIC_IDEAL=120;
    public static final int DIASTOLIC_IDEAL=80;
    public static final int PULSE_IDEAL=72;

    /**
     * Codes written to the body_position column on insert and turned back into icons by the list
     * adapter, where any stored value outside 0 to 2 shows the lying image.
     */
    public static final int POSITION_SITTING = 0;
    public static final int POSITION_STANDING = 1;
    public static final int POSITION_LYING = 2;

    /**
     * Codes for the hand column; on insert any arm other than Arm.LEFT is stored as RIGHT_ARM, and
     * the adapter shows the left image for an unknown code.
     */
    public static final int LEFT_ARM=0;
    public static final int RIGHT_ARM=1;

    public static final int NOTIFICATION_HOUR_DEFAULT=7;
    public static final int NOTIFICATION_MINUTES_DEFAULT=0;

    public static final String CZECH="cs";

    public  static final String DIRECTORY_NAME="/MyBloodPressure";
    /**
     * These paths are read from the external storage root once, when the class loads; the three
     * below spell the directory name out again instead of using DIRECTORY_NAME, so renaming it
     * means editing all four.
     */
    public static final String DIRECTORY_PATH=Environment.getExternalStorageDirectory().getAbsolutePath()+DIRECTORY_NAME;
    public static final String TEMP_DIRECTORY_PATH=Environment.getExternalStorageDirectory().getAbsolutePath()+"/MyBloodPressure/temp";
    public static final String LOGS_DIRECTORY_PATH=Environment.getExternalStorageDirectory().getAbsolutePath()+"/MyBloodPressure/logs";
    public static final String DATABASE_DIRECTORY_PATH=Environment.getExternalStorageDirectory().getAbsolutePath()+"/MyBloodPressure/database";

    public static final String INTENT_DELETED="deleted";
    public static final String INTENT_NOT_DELETED="notdeleted";
    public static final String INTENT_NOT_UPDATED="notUpdated";
    public static final String INTENT_UPDATED="updated";

    public static final String INTENT_ACTION="action";
    public static final String INTENT_ROWID="rowID";
    public static final String INTENT_DATE="date";
}
