/*
 * Starts logcat writing the device log into a text file in the logs directory, named after
 * getCurrentDateForFile. A failure to create the directory is only printed, and the command still
 * runs.
 */
package randomapp.cz.bloodpressure.managers;

import android.content.Context;

import java.io.IOException;

import randomapp.cz.bloodpressure.constants.AppStateConstants;
import randomapp.cz.bloodpressure.utils.CreateDirectoryUtil;
import randomapp.cz.bloodpressure.utils.DateAndTimeUtils;

/**
 * This class saves logs into text file.
 */
public class SavingLogManager {

  public static void saveLogToTXTFile(Context context, Throwable exception) {
    try {
      CreateDirectoryUtil
          .createDirectory(context, AppStateConstants.LOGS_DIRECTORY_PATH);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      String path = AppStateConstants.LOGS_DIRECTORY_PATH + "/log_"
          + DateAndTimeUtils.getCurrentDateForFile() + ".txt";
      // The path is appended directly after -f; exec only starts the process and returns without
      // waiting for it.
      Runtime.getRuntime().exec("logcat -f" + path);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
