/*
 * Table and column names shared by the schema SQL, the queries and the list adapter for the single
 * blood pressure table.
 */
package randomapp.cz.bloodpressure.database;

import android.provider.BaseColumns;

public final class BloodPressureContract {

    public BloodPressureContract() {}

    /* Inner class that defines the table contents */
    public static abstract class BloodPressureEntry implements BaseColumns {
        //default columnID is _ID
        public static final String TABLE_NAME = "bloodpressures";
        /**
         * The row id column comes from BaseColumns; these strings are the SQL column names, and an
         * existing database keeps its old names until a version change drops and recreates the
         * table.
         */
        public static final String COLUMN_NAME_SYSTOLIC = "systolic";
        public static final String COLUMN_NAME_DIASTOLIC = "diastolic";
        /**
         * The pulse column is named puls in SQL.
         */
        public static final String COLUMN_NAME_PULSE = "puls";
        public static final String COLUMN_NAME_DATE = "date";
        public static final String COLUMN_NAME_COMMENT = "comment";
        public static final String COLUMN_NAME_HAND="hand";
        public static final String COLUMN_NAME_BODY_POSITION="body_position";
    }
}
