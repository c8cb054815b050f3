/*
 * Creates and versions the SQLite file that holds the blood pressure table, building its SQL from
 * the contract's names; any version change, up or down, drops the table and recreates it empty.
 */
package randomapp.cz.bloodpressure.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import randomapp.cz.bloodpressure.database.BloodPressureContract.BloodPressureEntry;

public class BloodPressureDbHelper extends SQLiteOpenHelper {
    private static final String TEXT_TYPE =" TEXT";
    private static final String INTEGER_TYPE=" INTEGER";
    private static final String COMMA_SEP = ",";
    /**
     * hand and body_position hold the integer codes from AppStateConstants, while date is TEXT, so
     * sorting by date and the date filter in queries compare strings.
     */
    private static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + BloodPressureEntry.TABLE_NAME + " (" +
                    BloodPressureEntry._ID + " INTEGER PRIMARY KEY," +
                    BloodPressureEntry.COLUMN_NAME_SYSTOLIC + INTEGER_TYPE + COMMA_SEP +
                    BloodPressureEntry.COLUMN_NAME_DIASTOLIC + INTEGER_TYPE + COMMA_SEP +
                    BloodPressureEntry.COLUMN_NAME_PULSE+ INTEGER_TYPE + COMMA_SEP +
                    BloodPressureEntry.COLUMN_NAME_HAND+ INTEGER_TYPE + COMMA_SEP +
                    BloodPressureEntry.COLUMN_NAME_BODY_POSITION+ INTEGER_TYPE + COMMA_SEP +
                    BloodPressureEntry.COLUMN_NAME_DATE + TEXT_TYPE + COMMA_SEP +
                    BloodPressureEntry.COLUMN_NAME_COMMENT + TEXT_TYPE +
                    " )";

    private static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + BloodPressureEntry.TABLE_NAME;

    /**
     * Changing this number in either direction makes the next open run onUpgrade or onDowngrade,
     * which deletes every stored reading.
     */
    public static final int DATABASE_VERSION = 5;
    public static final String DATABASE_NAME = "BloodPressure.db";

    public BloodPressureDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this only when the file has no database yet.
        db.execSQL(SQL_CREATE_ENTRIES);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops all records and recreates the table
        db.execSQL(SQL_DELETE_ENTRIES);
        onCreate(db);
    }
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A downgrade is handled like an upgrade: drop the table and create it again empty.
        onUpgrade(db, oldVersion, newVersion);
    }
}
