/*
 * Exports blood pressure records from the database to a CSV file. saveToTXTFile picks the full or
 * the date-filtered query, and it goes on only when rows come back. It then creates the target
 * directory, writes the header from createHeader and one line per row from cursorToString, and
 * asks the media scanner to index the file. Fields are joined with the localized
 * text_file_separator string, and armToString and positionToString turn the arm and position codes
 * into localized words.
 */
package randomapp.cz.bloodpressure.managers;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

import randomapp.cz.bloodpressure.R;
import randomapp.cz.bloodpressure.constants.AppStateConstants;
import randomapp.cz.bloodpressure.database.BloodPressureContract.BloodPressureEntry;
import randomapp.cz.bloodpressure.database.BloodPressureDatabaseInterface;
import randomapp.cz.bloodpressure.utils.CreateDirectoryUtil;
import randomapp.cz.bloodpressure.utils.DateAndTimeUtils;

/**
 * This class manages exporting data from app to CSV format. It holds methods needed for exporting data.
 */

public class SaveCSVFileManager {
  /**
   * saveToTXTFile must pick the File location with the same temp flag, so the file lands in the
   * directory created here.
   */
  private static void createDirectory(Context context, boolean temp) {
    if (!temp) CreateDirectoryUtil.createDirectory(context, AppStateConstants.DIRECTORY_PATH);
    else
      CreateDirectoryUtil.createDirectory(context, AppStateConstants.TEMP_DIRECTORY_PATH);
  }

  /**
   * Exports every record, or only those from date onwards when date is non-null, to pFilename.csv
   * in the temp or regular directory. Returns the file path, or "" when there are no records or
   * writing fails. The cursor is closed before returning.
   */
  public static String saveToTXTFile(Context context, boolean temp, String pFilename,
      DateAndTimeUtils.MyCustomDate date) {
    Cursor c;
    if (date == null) {
      c = BloodPressureDatabaseInterface.getListOfBloodPressuresFromDatabase(context, false);
    } else {
      c = BloodPressureDatabaseInterface.getListOfBloodPressuresFromDatabaseFromDate(context,
          false, date);
    }
    String filePath = "";
    // With zero rows no directory or file is touched and the empty path is returned.
    if (c.getCount() > 0) {
      createDirectory(context, temp);
      String filename = pFilename + ".csv";
      // The Directory is now created.
      File file;
      if (!temp) file = new File(AppStateConstants.DIRECTORY_PATH, filename);
      else file = new File(AppStateConstants.TEMP_DIRECTORY_PATH, filename);
      // Replace any existing file.
      if (file.exists()) {
        // The results of delete and createNewFile are not checked; an unusable file makes the
        // FileOutputStream throw, and the catch below then leaves the path empty.
        file.delete();
      }
      try {
        file.createNewFile();
      } catch (Exception e) {
      }
      try {
        FileOutputStream fostream = new FileOutputStream(file);
        // No charset is given, so the writer uses the platform default encoding.
        OutputStreamWriter oswriter = new OutputStreamWriter(fostream);
        BufferedWriter bwriter = new BufferedWriter(oswriter);
        bwriter.write(createHeader(context));
        bwriter.newLine();
        // A freshly queried cursor sits before its first row, so moveToNext visits every row once
        // in query order.
        while (c.moveToNext()) {
          bwriter.write(cursorToString(c, context));
          bwriter.newLine();
        }
        bwriter.close();
        oswriter.close();
        fostream.close();
        // The path is recorded only after every row is written and the writers are closed. An
        // exception while writing leaves it empty, even though a partial file may remain on disk.
        filePath = file.toString();

        // Two broadcasts with the same URI and one MediaScannerConnection.scanFile call announce
        // the file; none of them waits for the scan.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);

        context.sendBroadcast(
            new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

        MediaScannerConnection.scanFile(
            context,
            new String[]{file.getAbsolutePath()},
            null,
            null);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // The cursor is closed on both the empty and the non-empty path, after the writing try block.
    c.close();
    return filePath;
  }

  /**
   * Joins seven localized column captions with the separator, in the order cursorToString writes
   * fields, with no separator after the last caption.
   */
  private static String createHeader(Context context) {
    String result = "";
    result += context.getString(R.string.export_column_systolic) +
        context.getString(R.string.text_file_separator);
    result += context.getString(R.string.export_column_diastolic) +
        context.getString(R.string.text_file_separator);
    result += context.getString(R.string.export_column_pulse) +
        context.getString(R.string.text_file_separator);
    result += context.getString(R.string.export_column_date) +
        context.getString(R.string.text_file_separator);
    result += context.getString(R.string.export_column_arm) +
        context.getString(R.string.text_file_separator);
    result += context.getString(R.string.export_column_position) +
        context.getString(R.string.text_file_separator);
    result += context.getString(R.string.export_column_comment);

    return result;
  }

  /**
   * Columns are looked up by name, so their order in the query does not matter. If the separator
   * were ';', a row of 120, 80, 72 would start "120;80;72;" followed by the stored date, arm word,
   * position word and comment. The date is copied unchanged, and a null comment becomes the text
   * null through string concatenation.
   */
  private static String cursorToString(Cursor cursor, Context context) {
    int systolicValue = cursor.getInt(cursor.getColumnIndex(BloodPressureEntry.COLUMN_NAME_SYSTOLIC));
    int diastolicValue = cursor.getInt(cursor.getColumnIndex(BloodPressureEntry.COLUMN_NAME_DIASTOLIC));
    int pulsValue = cursor.getInt(cursor.getColumnIndex(BloodPressureEntry.COLUMN_NAME_PULSE));
    int arm = cursor.getInt(cursor.getColumnIndex(BloodPressureEntry.COLUMN_NAME_HAND));
    int position = cursor.getInt(cursor.getColumnIndex(BloodPressureEntry.COLUMN_NAME_BODY_POSITION));
    String dateValue = cursor.getString(cursor.getColumnIndex(BloodPressureEntry.COLUMN_NAME_DATE));
    String comment = cursor.getString(cursor.getColumnIndex(BloodPressureEntry.COLUMN_NAME_COMMENT));

    return systolicValue + context.getString(R.string.text_file_separator) +
        diastolicValue + context.getString(R.string.text_file_separator) +
        pulsValue + context.getString(R.string.text_file_separator) +
        dateValue + context.getString(R.string.text_file_separator) +
        armToString(arm, context) + context.getString(R.string.text_file_separator) +
        positionToString(position, context) + context.getString(R.string.text_file_separator) +
        comment;
  }

  /**
   * Parses the stored date string and formats its date part in the device locale; getTime does the
   * same for the time part.
   */
  private static String getDate(String date) {
    return DateAndTimeUtils.getDateInLocaleFormat(
        DateAndTimeUtils.contertStringToMyCustomDate(date), true);
  }

  private static String getTime(String date) {
    DateAndTimeUtils.MyCustomDate d = DateAndTimeUtils.contertStringToMyCustomDate(date);
    return DateAndTimeUtils.getTimeInLocaleFormat(d);
  }

  /**
   * Any value other than LEFT_ARM is written as the right hand.
   */
  private static String armToString(int arm, Context context) {
    return (arm == AppStateConstants.LEFT_ARM) ? context.getString(R.string.export_left_hand) :
        context.getString(R.string.export_right_hand);
  }

  /**
   * A position code matching none of the three constants yields an empty string, leaving an empty
   * field between two separators.
   */
  private static String positionToString(int position, Context context) {
    String bodyPosition = "";
    switch (position) {
      case AppStateConstants.POSITION_SITTING:
        bodyPosition = context.getString(R.string.export_position_sitting);
        break;
      case AppStateConstants.POSITION_STANDING:
        bodyPosition = context.getString(R.string.export_position_standing);
        break;
      case AppStateConstants.POSITION_LYING:
        bodyPosition = context.getString(R.string.export_position_lying);
        break;
    }
    return bodyPosition;
  }
}
