/*
 * Copies the readings database file to a backup file of the same name in DATABASE_DIRECTORY_PATH,
 * copies it back, or empties its table. exportDB and importDB both go through copyFile, which
 * turns any I/O error into a false return, and that flag alone picks the success or failure Toast.
 */
package randomapp.cz.bloodpressure.database;

import android.content.Context;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import randomapp.cz.bloodpressure.R;
import randomapp.cz.bloodpressure.constants.AppStateConstants;
import randomapp.cz.bloodpressure.utils.CreateDirectoryUtil;

/**
 * Backs up, restores and empties the readings database. The backup is a copy of the database file
 * in DATABASE_DIRECTORY_PATH. Each call tells the user its outcome with a Toast.
 */
public class DatabaseBackUp {

    public static void exportDB(Context context) {
        // FileOutputStream cannot create the backup inside a missing directory, so the directory
        // is made first; without it the copy would throw and the failure Toast would show.
        CreateDirectoryUtil.createDirectory(context, AppStateConstants.DATABASE_DIRECTORY_PATH);
        boolean copied = copyFile(context.getDatabasePath(BloodPressureDbHelper.DATABASE_NAME), getBackupFile());
        Toast.makeText(context, copied ? R.string.toast_text_backup_done : R.string.toast_text_database_failed,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Without a backup file nothing changes.
     */
    public static void importDB(Context context) {
        if (!getBackupFile().exists()) {
            Toast.makeText(context, R.string.toast_text_no_backup, Toast.LENGTH_SHORT).show();
            return;
        }
        // The backup's bytes replace the app's live database file.
        boolean copied = copyFile(getBackupFile(), context.getDatabasePath(BloodPressureDbHelper.DATABASE_NAME));
        Toast.makeText(context, copied ? R.string.toast_text_restore_done : R.string.toast_text_database_failed,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Removes every reading; the table stays.
     */
    public static void deleteDatabase(Context context) {
        BloodPressureDbHelper bloodPressureDbHelper = new BloodPressureDbHelper(context);
        // A null where clause with null arguments matches every row, so all readings go while the
        // table and its schema remain.
        bloodPressureDbHelper.getWritableDatabase().delete(BloodPressureContract.BloodPressureEntry.TABLE_NAME, null, null);
        bloodPressureDbHelper.close();
        Toast.makeText(context, R.string.toast_text_database_deleted, Toast.LENGTH_SHORT).show();
    }

    private static File getBackupFile() {
        return new File(AppStateConstants.DATABASE_DIRECTORY_PATH, BloodPressureDbHelper.DATABASE_NAME);
    }

    /**
     * Try-with-resources closes both channels on success and on failure. FileOutputStream empties
     * the destination first, so a shorter source leaves none of the old file's bytes behind.
     * transferFrom is asked for source.size() bytes starting at position 0.
     */
    private static boolean copyFile(File from, File to) {
        try (FileChannel source = new FileInputStream(from).getChannel();
             FileChannel destination = new FileOutputStream(to).getChannel()) {
            destination.transferFrom(source, 0, source.size());
            return true;
        } catch (IOException e) {
            // The only trace of the failure is this stack trace; the caller learns of it only
            // through the false return.
            e.printStackTrace();
            return false;
        }
    }
}
