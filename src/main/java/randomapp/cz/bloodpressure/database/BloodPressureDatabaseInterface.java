package randomapp.cz.bloodpressure.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import randomapp.cz.bloodpressure.R;
import randomapp.cz.bloodpressure.constants.AppStateConstants;
import randomapp.cz.bloodpressure.dataholders.Arm;
import randomapp.cz.bloodpressure.dataholders.BloodPressureRecord;
import randomapp.cz.bloodpressure.dataholders.Position;
import randomapp.cz.bloodpressure.utils.DateAndTimeUtils;

/**
 * Every method opens its own BloodPressureDbHelper. The returned cursors stay open, and the caller
 * owns them.
 */
public class BloodPressureDatabaseInterface {

    /**
     * Counts by running the full ascending query. It returns 0 only when the cursor is null.
     */
    public static int getNumberOfRecords(Context context){
        Cursor c=BloodPressureDatabaseInterface.getListOfBloodPressuresFromDatabase(context,false);
        if (c!=null){
            int count = c.getCount();
            c.close();
            return count;
        }
        else
            return 0;
    }
    /**
     * Shows a Toast after inserting, so it has to run where a Toast can be shown.
     */
    public static void insertBloodPressureToDatabase(BloodPressureRecord record,Context context){
        BloodPressureDbHelper bloodPressureDbHelper = new BloodPressureDbHelper(context);

        // Gets the data repository in write mode
        SQLiteDatabase db = bloodPressureDbHelper.getWritableDatabase();

        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();

        values.put(BloodPressureContract.BloodPressureEntry.COLUMN_NAME_SYSTOLIC, record.Systolic);
        values.put(BloodPressureContract.BloodPressureEntry.COLUMN_NAME_DIASTOLIC, record.Diastolic);
        values.put(BloodPressureContract.BloodPressureEntry.COLUMN_NAME_PULSE, record.Pulse);
        values.put(BloodPressureContract.BloodPressureEntry.COLUMN_NAME_COMMENT, record.Comment);

        // Any Arm other than LEFT, null included, is stored as RIGHT_ARM.
        if(record.Arm== Arm.LEFT)
            values.put(BloodPressureContract.BloodPressureEntry.COLUMN_NAME_HAND, AppStateConstants.LEFT_ARM);
        else
            values.put(BloodPressureContract.BloodPressureEntry.COLUMN_NAME_HAND, AppStateConstants.RIGHT_ARM);

        // Any position other than LYING or SITTING, null included, is stored as STANDING.
        if (record.Position==Position.LYING)
            values.put(BloodPressureContract.BloodPressureEntry.COLUMN_NAME_BODY_POSITION, AppStateConstants.POSITION_LYING);
        else if (record.Position==Position.SITTING)
            values.put(BloodPressureContract.BloodPressureEntry.COLUMN_NAME_BODY_POSITION, AppStateConstants.POSITION_SITTING);
        else
            values.put(BloodPressureContract.BloodPressureEntry.COLUMN_NAME_BODY_POSITION, AppStateConstants.POSITION_STANDING);

        // The date is a TEXT column. Sorting and the ">=" filter compare it as a string, so the
        // stored format has to sort in time order.
        values.put(BloodPressureContract.BloodPressureEntry.COLUMN_NAME_DATE, record.Date);

        // Insert the new row, returning the primary key value of the new row
        db.insert(
                BloodPressureContract.BloodPressureEntry.TABLE_NAME,
                "null",
                values);
        bloodPressureDbHelper.close();
        Toast.makeText(context, R.string.toast_text_record_inserted, Toast.LENGTH_LONG).show();
    }

    public static Cursor getListOfBloodPressuresFromDatabase(Context context,boolean desc){
        BloodPressureDbHelper bloodPressureDbHelper = new BloodPressureDbHelper(context);

        // Gets the data repository in read mode
        SQLiteDatabase db = bloodPressureDbHelper.getReadableDatabase();

        // Define a projection that specifies which columns from the database
        // you will actually use after this query.
        String[] projection = {
                BloodPressureContract.BloodPressureEntry._ID,
                BloodPressureContract.BloodPressureEntry.COLUMN_NAME_SYSTOLIC,
                BloodPressureContract.BloodPressureEntry.COLUMN_NAME_DIASTOLIC,
                BloodPressureContract.BloodPressureEntry.COLUMN_NAME_PULSE,
                BloodPressureContract.BloodPressureEntry.COLUMN_NAME_DATE,
                BloodPressureContract.BloodPressureEntry.COLUMN_NAME_COMMENT,
                BloodPressureContract.BloodPressureEntry.COLUMN_NAME_HAND,
                BloodPressureContract.BloodPressureEntry.COLUMN_NAME_BODY_POSITION

        };

        // How you want the results sorted in the resulting Cursor
        String sortOrder;
        // Orders by the date text. When desc is true the newest rows come first.
        if (desc)
           sortOrder = BloodPressureContract.BloodPressureEntry.COLUMN_NAME_DATE + " DESC";
        else
            sortOrder = BloodPressureContract.BloodPressureEntry.COLUMN_NAME_DATE + " ASC";

        return db.query(
                BloodPressureContract.BloodPressureEntry.TABLE_NAME,   // The table to query
                projection,             // The array of columns to return (pass null to get all)
                null,              // The columns for the WHERE clause
                null,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                sortOrder               // The sort order
        );

    }

    /**
     * Returns rows dated on or after date. The string comparison only works if
     * convertCustomDateToString yields the same format as the stored dates.
     */
    public static Cursor getListOfBloodPressuresFromDatabaseFromDate(Context context,boolean desc,DateAndTimeUtils.MyCustomDate date){
        BloodPressureDbHelper bloodPressureDbHelper = new BloodPressureDbHelper(context);

        // Gets the data repository in read mode
        SQLiteDatabase db = bloodPressureDbHelper.getReadableDatabase();

        // Define a projection that specifies which columns from the database
        // you will actually use after this query.
        String[] projection = {
                BloodPressureContract.BloodPressureEntry._ID,
                BloodPressureContract.BloodPressureEntry.COLUMN_NAME_SYSTOLIC,
                BloodPressureContract.BloodPressureEntry.COLUMN_NAME_DIASTOLIC,
                BloodPressureContract.BloodPressureEntry.COLUMN_NAME_PULSE,
                BloodPressureContract.BloodPressureEntry.COLUMN_NAME_DATE,
                BloodPressureContract.BloodPressureEntry.COLUMN_NAME_COMMENT,
                BloodPressureContract.BloodPressureEntry.COLUMN_NAME_HAND,
                BloodPressureContract.BloodPressureEntry.COLUMN_NAME_BODY_POSITION

        };

        // How you want the results sorted in the resulting Cursor
        String sortOrder;
        if (desc)
            sortOrder = BloodPressureContract.BloodPressureEntry.COLUMN_NAME_DATE + " DESC";
        else
            sortOrder = BloodPressureContract.BloodPressureEntry.COLUMN_NAME_DATE + " ASC";

        String stringDate= DateAndTimeUtils.convertCustomDateToString(date);
        // The date is bound as an argument rather than pasted into the SQL.
        String selection = BloodPressureContract.BloodPressureEntry.COLUMN_NAME_DATE +">=?";
        String[] selectionArgs = { stringDate };

        return db.query(
                BloodPressureContract.BloodPressureEntry.TABLE_NAME,   // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                sortOrder               // The sort order
        );

    }

    public static Cursor getBloodPressuresFromDatabase(Context context,long id){
        BloodPressureDbHelper bloodPressureDbHelper = new BloodPressureDbHelper(context);

        SQLiteDatabase db = bloodPressureDbHelper.getReadableDatabase();

        String[] projection = {
                BloodPressureContract.BloodPressureEntry._ID,
                BloodPressureContract.BloodPressureEntry.COLUMN_NAME_SYSTOLIC,
                BloodPressureContract.BloodPressureEntry.COLUMN_NAME_DIASTOLIC,
                BloodPressureContract.BloodPressureEntry.COLUMN_NAME_PULSE,
                BloodPressureContract.BloodPressureEntry.COLUMN_NAME_DATE,
                BloodPressureContract.BloodPressureEntry.COLUMN_NAME_COMMENT,
                BloodPressureContract.BloodPressureEntry.COLUMN_NAME_HAND,
                BloodPressureContract.BloodPressureEntry.COLUMN_NAME_BODY_POSITION

        };

        // Filter results by row id
        String selection = BloodPressureContract.BloodPressureEntry._ID+" LIKE ?";
        // The id as text, so 7 gives "7". With no % or _ in it, LIKE matches only that one id.
        String[] selectionArgs = { String.valueOf(id) };

        return db.query(
                BloodPressureContract.BloodPressureEntry.TABLE_NAME,
                projection,
                selection,
                selectionArgs,
                null,
                null,
                null
        );
    }

    /**
     * Returns true when at least one row was removed. An unknown id, or an exception, which is
     * only printed, gives false.
     */
    public static boolean deleteBloodPressure(Context context, long id){
        String selection = BloodPressureContract.BloodPressureEntry._ID+" LIKE ?";
        String[] selectionArgs = { String.valueOf(id) };
        BloodPressureDbHelper bloodPressureDbHelper = new BloodPressureDbHelper(context);
        SQLiteDatabase db = bloodPressureDbHelper.getReadableDatabase();
        int numberOfDeleted=0;
        try {
             numberOfDeleted = db.delete(BloodPressureContract.BloodPressureEntry.TABLE_NAME, selection, selectionArgs);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        if (numberOfDeleted!=0)
            return true;
        else
            return false;
    }

    /**
     * The keys in values must be BloodPressureEntry column names. Returns false when no row
     * matched or the update threw.
     */
    public static boolean updateBloodPressure(Context context, ContentValues values,long id){
        BloodPressureDbHelper bloodPressureDbHelper = new BloodPressureDbHelper(context);
        SQLiteDatabase db = bloodPressureDbHelper.getReadableDatabase();
        int numberOfUpdated = 0;
        String selection = BloodPressureContract.BloodPressureEntry._ID+" LIKE ?";
        String[] selectionArgs = { String.valueOf(id) };

        try {
            numberOfUpdated = db.update(BloodPressureContract.BloodPressureEntry.TABLE_NAME, values, selection, selectionArgs);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        if (numberOfUpdated!=0)
            return true;
        else
            return false;
    }
}
