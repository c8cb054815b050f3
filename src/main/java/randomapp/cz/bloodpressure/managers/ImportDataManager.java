/*
 * Writes a sample semicolon-separated CSV file into the app's export directory and asks the media
 * scanner to index it. createSampleFile makes sure the directory exists and replaces any earlier
 * sampleFile.csv. It then writes a header line and the six rows from createSampleData, closes the
 * writers and sends the scan requests. Each sample row uses the fixed timestamp from
 * createSampleDateBasedOnLocation and arm and position names from string resources.
 */
package randomapp.cz.bloodpressure.managers;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import randomapp.cz.bloodpressure.R;
import randomapp.cz.bloodpressure.constants.AppStateConstants;
import randomapp.cz.bloodpressure.dataholders.BloodPressureRecord;
import randomapp.cz.bloodpressure.utils.CreateDirectoryUtil;

/**
 * This class manages import data. It holds a method for creating a sample file.
 */
public class ImportDataManager {

  public static boolean isFileInRightFormat() {
    return false;
  }

  /**
   * Returns the absolute path of the written file, or "" when anything in the writing try block
   * throws before the path is assigned.
   */
  public static String createSampleFile(Context context) {
    CreateDirectoryUtil.createDirectory(context, AppStateConstants.DIRECTORY_PATH);
    String filename = "sampleFile" + ".csv";
    String filePath = "";
    // The Directory is now created.
    File file = new File(AppStateConstants.DIRECTORY_PATH, filename);
    // Replace any existing file.
    if (file.exists()) {
      // The results of delete and createNewFile are not checked. If the file cannot be prepared,
      // the FileOutputStream below throws, and the catch leaves the returned path empty.
      file.delete();
    }
    try {
      file.createNewFile();
    } catch (Exception e) {
    }
    try {
      String UTF8 = "UTF-8";
      FileOutputStream fostream = new FileOutputStream(file);
      // The encoding is set to UTF-8 explicitly, so the localized arm and position words are
      // written the same way on every device.
      OutputStreamWriter oswriter = new OutputStreamWriter(fostream, UTF8);
      BufferedWriter bwriter = new BufferedWriter(oswriter);
      bwriter.write("Systolic;Diastolic;Pulse;Date;Arm;Position;Comment");
      bwriter.newLine();
      createSampleData(context, bwriter);
      // Closing the BufferedWriter flushes the buffered rows and closes the wrapped streams before
      // the scan requests, so the scanner sees the finished file.
      bwriter.close();
      oswriter.close();
      fostream.close();

      // The file is announced three times: two ACTION_MEDIA_SCANNER_SCAN_FILE broadcasts with the
      // same URI, and one scanFile call with no MIME types or callback.
      Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
      Uri contentUri = Uri.fromFile(file);
      mediaScanIntent.setData(contentUri);
      context.sendBroadcast(mediaScanIntent);

      filePath = file.getAbsolutePath();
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
    return filePath;
  }

  /**
   * Each of the six rows pushes one value to an extreme while the others stay at 120/80/72:
   * systolic 250 and 50, diastolic 150 and 40, pulse 300 and 10. The left arm is used for the
   * first three rows and the right arm for the rest, while positions cycle lying, sitting,
   * standing.
   */
  private static void createSampleData(Context context, BufferedWriter bwriter)
      throws IOException {
    bwriter.write("250;80;72;" + createSampleDateBasedOnLocation() + ";" + context.getString(
        R.string.text_left_arm) + ";" + context.getString(R.string.text_lying_position)
        + ";systolic max value");
    bwriter.newLine();
    bwriter.write("50;80;72;" + createSampleDateBasedOnLocation() + ";" + context.getString(
        R.string.text_left_arm) + ";" + context.getString(R.string.text_sitting_position)
        + ";systolic min value");
    bwriter.newLine();
    bwriter.write("120;150;72;" + createSampleDateBasedOnLocation() + ";" + context.getString(
        R.string.text_left_arm) + ";" + context.getString(R.string.text_standing_position)
        + ";diastolic max value");
    bwriter.newLine();
    bwriter.write("120;40;72;" + createSampleDateBasedOnLocation() + ";" + context.getString(
        R.string.text_right_arm) + ";" + context.getString(R.string.text_lying_position)
        + ";diastolic min value");
    bwriter.newLine();
    bwriter.write("120;80;300;" + createSampleDateBasedOnLocation() + ";" + context.getString(
        R.string.text_right_arm) + ";" + context.getString(R.string.text_sitting_position)
        + ";pulse max value");
    bwriter.newLine();
    bwriter.write("120;80;10;" + createSampleDateBasedOnLocation() + ";" + context.getString(
        R.string.text_right_arm) + ";" + context.getString(R.string.text_standing_position)
        + ";pulse min value");
    bwriter.newLine();
  }

  /**
   * Returns one fixed timestamp in year-month-day hours:minutes:seconds form; no location or
   * locale is read.
   */
  private static String createSampleDateBasedOnLocation() {
    return "2016-12-25 21:53:00";
  }

  public static BloodPressureRecord getBloodPressureRecord() {
    return null;
  }
}
