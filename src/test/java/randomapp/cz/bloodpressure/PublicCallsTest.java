/*
 * Robolectric tests that call the public manager and database methods directly and check their
 * output files, Toasts, dialogs, preferences and log lines. Readings come from
 * ReadingsScreensTest.insert, so their comments read "note " plus the systolic value. Analytics
 * hits are read back from Robolectric's captured log under the "Tracker" tag. Several tests assume
 * an empty database and default preferences when they start; the first check of the CSV test
 * relies on that.
 */
package randomapp.cz.bloodpressure;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;

import com.google.android.gms.ads.AdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jxl.CellType;
import jxl.Sheet;
import jxl.Workbook;
import jxl.format.BoldStyle;
import randomapp.cz.bloodpressure.constants.AppStateConstants;
import randomapp.cz.bloodpressure.database.BloodPressureDatabaseInterface;
import randomapp.cz.bloodpressure.dataholders.Arm;
import randomapp.cz.bloodpressure.dataholders.BloodPressureRecord;
import randomapp.cz.bloodpressure.dataholders.Position;
import randomapp.cz.bloodpressure.managers.AddsManagement;
import randomapp.cz.bloodpressure.managers.GoogleAnalyticsManager;
import randomapp.cz.bloodpressure.managers.GoogleDriveManager;
import randomapp.cz.bloodpressure.managers.ImportDataManager;
import randomapp.cz.bloodpressure.managers.RateAppManager;
import randomapp.cz.bloodpressure.managers.SaveCSVFileManager;
import randomapp.cz.bloodpressure.managers.SaveExcelFileManager;
import randomapp.cz.bloodpressure.managers.SharedPreferencesManager;
import randomapp.cz.bloodpressure.utils.CreateDirectoryUtil;
import randomapp.cz.bloodpressure.utils.DateAndTimeUtils;

/**
 * The public calls that no screen of this code makes, run the way a caller runs them.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {
    /**
     * The application context, not an activity, is enough for the database, preference and file
     * calls.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The readings are inserted out of date order (April 1, March 7, March 20). The exports list
     * them as March 7, March 20, April 1, which shows that the order comes from the query and not
     * from insertion.
     */
    private static void insertThree() {
        ReadingsScreensTest.insert(135, 85, 90, "2016-04-01 19:30:00", Arm.RIGHT, Position.LYING);
        ReadingsScreensTest.insert(120, 80, 72, "2016-03-07 08:05:00", Arm.LEFT, Position.SITTING);
        ReadingsScreensTest.insert(128, 82, 66, "2016-03-20 12:00:00", Arm.LEFT, Position.STANDING);
    }

    /**
     * setup() takes the list screen through create, start and resume. Tests that need an Activity,
     * or whatever that screen sets up on launch, use it.
     */
    private static Activity screen() {
        return Robolectric.buildActivity(BloodPressuresActivity.class).setup().get();
    }

    /**
     * Each captured message under the "Tracker" tag is counted by the tests as one sent hit.
     */
    private static List<String> trackerLogs() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Arm and Position are stored as integer codes in the hand and body_position columns, so they
     * are compared with the AppStateConstants codes rather than the enum values.
     */
    @Test
    public void addingAReadingStoresItsCodes() {
        BloodPressureRecord record = new BloodPressureRecord();
        record.Systolic = 118;
        record.Diastolic = 76;
        record.Pulse = 64;
        record.Comment = "morning";
        record.Arm = Arm.RIGHT;
        record.Position = Position.STANDING;
        record.Date = "2016-05-02 07:45:00";
        BloodPressureDatabaseInterface.insertBloodPressureToDatabase(record, context);

        Cursor c = BloodPressureDatabaseInterface.getListOfBloodPressuresFromDatabase(context, true);
        assertTrue(c.moveToFirst());
        assertEquals(118, c.getInt(c.getColumnIndex("systolic")));
        assertEquals(76, c.getInt(c.getColumnIndex("diastolic")));
        assertEquals(64, c.getInt(c.getColumnIndex("puls")));
        assertEquals("morning", c.getString(c.getColumnIndex("comment")));
        assertEquals(AppStateConstants.RIGHT_ARM, c.getInt(c.getColumnIndex("hand")));
        assertEquals(AppStateConstants.POSITION_STANDING, c.getInt(c.getColumnIndex("body_position")));
        assertEquals("2016-05-02 07:45:00", c.getString(c.getColumnIndex("date")));
        assertEquals("Record inserted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void csvExportWritesAllOrSinceADate() throws Exception {
        // With no readings, the call returns an empty path and writes no file at all.
        assertEquals("", SaveCSVFileManager.saveToTXTFile(context, false, "empty", null));
        assertFalse(new File(AppStateConstants.DIRECTORY_PATH, "empty.csv").exists());

        insertThree();
        // The returned path is DIRECTORY_PATH/<name>.csv. Fields are separated by semicolons, and
        // arm and position are written as words.
        String path = SaveCSVFileManager.saveToTXTFile(context, false, "export", null);
        assertEquals(new File(AppStateConstants.DIRECTORY_PATH, "export.csv").getPath(), path);
        assertEquals(List.of("Systolic;Diastolic;Pulse;Date;Arm;Position;Comment",
                "120;80;72;2016-03-07 08:05:00;Left;Sitting;note 120",
                "128;82;66;2016-03-20 12:00:00;Left;Standing;note 128",
                "135;85;90;2016-04-01 19:30:00;Right;Lying;note 135"), Files.readAllLines(new File(path).toPath()));

        // Here the flag is true and the date is 2016-03-20 00:00:00. That keeps the header, the
        // March 20 12:00 reading and the April 1 reading, so 3 lines, and drops March 7.
        DateAndTimeUtils.MyCustomDate since = DateAndTimeUtils.contertStringToMyCustomDate("2016-03-20 00:00:00");
        List<String> lines = Files.readAllLines(new File(SaveCSVFileManager.saveToTXTFile(context, true, "since", since)).toPath());
        assertEquals(3, lines.size());
        assertTrue(lines.get(1).startsWith("128;"));
    }

    @Test
    public void excelExportHasCaptionsAndNumericRows() throws Exception {
        insertThree();
        // The directory is made here before the Excel manager writes into it.
        CreateDirectoryUtil.createDirectory(context, AppStateConstants.DIRECTORY_PATH);
        // The call order is open, then fillExcelFile, which returns the file path, then close.
        SaveExcelFileManager excel = new SaveExcelFileManager(context, false, "export");
        excel.open();
        String path = excel.fillExcelFile(BloodPressureDatabaseInterface.getListOfBloodPressuresFromDatabase(context, false));
        excel.close();

        Sheet sheet = Workbook.getWorkbook(new File(path)).getSheet(0);
        assertEquals(new File(AppStateConstants.DIRECTORY_PATH, "export.xls").getPath(), path);
        // 4 rows: one caption row plus the three readings.
        assertEquals(4, sheet.getRows());
        assertEquals("Systolic", sheet.getCell(0, 0).getContents());
        assertEquals("Comment", sheet.getCell(6, 0).getContents());
        // Systolic is written as a numeric cell, while the date in column 3 stays text.
        assertEquals(CellType.NUMBER, sheet.getCell(0, 1).getType());
        assertEquals("120", sheet.getCell(0, 1).getContents());
        assertEquals("2016-03-07 08:05:00", sheet.getCell(3, 1).getContents());
        assertEquals("Left", sheet.getCell(4, 1).getContents());
        // Cell (5, 3) is the position of the third data row, the April 1 lying reading, since rows
        // run oldest first.
        assertEquals("Lying", sheet.getCell(5, 3).getContents());

        // a second export in the same process still writes bold captions
        excel = new SaveExcelFileManager(context, false, "export2");
        excel.open();
        path = excel.fillExcelFile(BloodPressureDatabaseInterface.getListOfBloodPressuresFromDatabase(context, false));
        excel.close();
        sheet = Workbook.getWorkbook(new File(path)).getSheet(0);
        assertEquals("Systolic", sheet.getCell(0, 0).getContents());
        // The first caption cell's font must carry the bold weight in this second file too.
        assertEquals(BoldStyle.BOLD.getValue(), sheet.getCell(0, 0).getCellFormat().getFont().getBoldWeight());
        assertEquals("120", sheet.getCell(0, 1).getContents());
    }

    @Test
    public void sampleFileRowsFollowItsHeader() throws Exception {
        // The sample file is DIRECTORY_PATH/sampleFile.csv.
        String path = ImportDataManager.createSampleFile(context);
        assertEquals(new File(AppStateConstants.DIRECTORY_PATH, "sampleFile.csv").getPath(), path);
        List<String> lines = Files.readAllLines(new File(path).toPath());
        // 7 lines: one header plus six sample rows, and every line splits into 7 semicolon fields.
        assertEquals(7, lines.size());
        for (String line : lines) {
            assertEquals(7, line.split(";").length);
        }
        // The sample writes the arm as "Left arm", unlike the CSV export's "Left".
        assertArrayEquals(new String[] {"250", "80", "72", "2016-12-25 21:53:00", "Left arm", "Lying", "systolic max value"},
                lines.get(1).split(";"));
    }

    @Test
    public void rateDialogWaitsMoreThanTenDays() throws Exception {
        // Just after the date is stored, the dialog is not due.
        RateAppManager.setRateDialogDate(context);
        assertFalse(RateAppManager.showRateDialog(context));
        SimpleDateFormat format = new SimpleDateFormat(DateAndTimeUtils.DATE_FORMAT);
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DATE, -10);
        SharedPreferencesManager.setRateDate(format.format(date.getTime()), context);
        // A date exactly 10 days back still gives false, and 11 days back gives true, so more than
        // ten full days must pass.
        assertFalse(RateAppManager.showRateDialog(context));
        date.add(Calendar.DATE, -1);
        SharedPreferencesManager.setRateDate(format.format(date.getTime()), context);
        assertTrue(RateAppManager.showRateDialog(context));
        // Choosing never turns the dialog off whatever the date.
        SharedPreferencesManager.setRateNever(context);
        assertFalse(RateAppManager.showRateDialog(context));
    }

    @Test
    public void crashIsLoggedReportedAndHandedOnOnce() throws Exception {
        // The process-wide default is saved and restored in finally, so the handler installed for
        // this test cannot leak into others.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        final List<Throwable> handedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, exception) -> handedOn.add(exception));
        try {
            // Opening both screens may register crash handlers more than once; the single entry
            // expected in handedOn shows the crash reaches this lambda only once.
            screen();
            Robolectric.buildActivity(SettingsActivity.class).setup();
            // Clearing the log now means only hits caused by the crash are counted below.
            ShadowLog.clear();
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("boom");
            });
            crashing.start();
            // The uncaught handler runs on the crashing thread before that thread ends, so after
            // join the hand-off and the tracker hit have happened.
            crashing.join();

            assertEquals(1, handedOn.size());
            assertEquals("boom", handedOn.get(0).getMessage());
            assertEquals(1, trackerLogs().size());
            assertTrue(trackerLogs().get(0).contains("type=exception"));
            File[] logs = new File(AppStateConstants.LOGS_DIRECTORY_PATH).listFiles();
            // Polls up to 50 times at 100 ms apart, about five seconds, until a log file exists
            // and has content.
            for (int wait = 0; wait < 50 && (logs.length == 0 || logs[0].length() == 0); wait++) {
                Thread.sleep(100);
                logs = new File(AppStateConstants.LOGS_DIRECTORY_PATH).listFiles();
            }
            assertEquals(1, logs.length);
            assertTrue(logs[0].getName().startsWith("log_") && logs[0].length() > 0);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void analyticsEventsCarryCategoryAndActionOnlyWhileOn() {
        // The analytics calls take an Activity, so the list screen is launched for them.
        Activity activity = screen();
        ShadowLog.clear();
        // The action joins the file type and date choice with " | ", for example CSV and ALL give
        // "CSV | All records".
        GoogleAnalyticsManager.sendExportEvent(activity, "Save", ExportActivity.FILETYPE_SETTINGS.CSV,
                ExportActivity.DATE_SETTINGS.ALL);
        GoogleAnalyticsManager.sendExportEvent(activity, "Send", ExportActivity.FILETYPE_SETTINGS.EXCEL,
                ExportActivity.DATE_SETTINGS.SINCE_DATE);
        GoogleAnalyticsManager.sendSettings(activity, "GA Enabled");
        List<String> sent = trackerLogs();
        assertEquals(3, sent.size());
        assertTrue(sent.get(0).contains("category=Save, action=CSV | All records"));
        assertTrue(sent.get(1).contains("category=Send, action=Excel | Since date"));
        assertTrue(sent.get(2).contains("category=Settings, action=GA Enabled"));

        // With analytics switched off in preferences, neither call sends any hit.
        SharedPreferencesManager.setAnalytics(false, context);
        ShadowLog.clear();
        GoogleAnalyticsManager.sendExportEvent(activity, "Save", ExportActivity.FILETYPE_SETTINGS.CSV,
                ExportActivity.DATE_SETTINGS.ALL);
        GoogleAnalyticsManager.sendSettings(activity, "GA Enabled");
        assertTrue(trackerLogs().isEmpty());
    }

    @Test
    public void interstitialLoadFailsLaterOnTheMainThread() {
        final List<String> heard = new ArrayList<>();
        AddsManagement ads = new AddsManagement(screen(), false, true);
        // Only the listener's failure and opened callbacks are recorded.
        ads.setInterstitialAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                heard.add("failed");
            }

            @Override
            public void onAdOpened() {
                heard.add("opened");
            }
        });
        // Nothing is heard synchronously; the failure is delivered only after the main looper
        // runs.
        assertTrue(heard.isEmpty());
        ShadowLooper.idleMainLooper();
        // Showing after a failed load triggers no onAdOpened, so the list holds only "failed".
        ads.showInterstitial();
        assertEquals(List.of("failed"), heard);
    }

    @Test
    public void driveConnectionFailsWithTheErrorDialog() {
        // Connecting, then running the main looper, yields a "Failed" Toast and a showing error
        // dialog.
        new GoogleDriveManager(screen()).connect();
        ShadowLooper.idleMainLooper();
        assertEquals("Failed", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
