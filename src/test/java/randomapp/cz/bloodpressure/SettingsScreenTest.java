/*
 * Drives SettingsActivity under Robolectric by clicking its rows and the dialogs they open, then
 * checks what the clicks left in SharedPreferencesManager, the shadow AlarmManager and
 * NotificationManager, the "Tracker" log, toasts and the database. JUnit makes a new test instance
 * per method, so every test starts from a freshly built activity held in a field. Each dialog is
 * fetched with ShadowDialog.getLatestDialog, so the click that opens it must come just before it
 * is read. The text, image and insert helpers are borrowed from ReadingsScreensTest.
 */
package randomapp.cz.bloodpressure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import randomapp.cz.bloodpressure.constants.AppStateConstants;
import randomapp.cz.bloodpressure.database.BloodPressureDatabaseInterface;
import randomapp.cz.bloodpressure.dataholders.Arm;
import randomapp.cz.bloodpressure.dataholders.Position;
import randomapp.cz.bloodpressure.managers.NotificationReceiver;
import randomapp.cz.bloodpressure.managers.SharedPreferencesManager;

/**
 * The settings screen used through its rows and dialogs, and the reminder alarm.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    /**
     * The asserts read preferences and system services through this application context, the same
     * one the activity's code runs in.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * setup() takes the activity through creation to a resumed, visible state before any test
     * clicks it.
     */
    private final SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    /**
     * Indexed by Calendar day constants, SUNDAY = 1 to SATURDAY = 7, so index 0 is only a
     * placeholder; dayBoxes[Calendar.MONDAY] is R.id.monday.
     */
    private final int[] dayBoxes = {0, R.id.sunday, R.id.monday, R.id.tuesday, R.id.wednesday, R.id.thursday,
            R.id.friday, R.id.saturday};

    /**
     * Clicks the row that holds the view with this id, not the view itself.
     */
    private void clickRowOf(int id) {
        ((View) settings.findViewById(id).getParent()).performClick();
    }

    /**
     * findViewsWithText matches views whose text contains the label, ignoring case; the first
     * match is clicked, and an empty result throws IndexOutOfBoundsException.
     */
    private void clickRow(int label) {
        ArrayList<View> found = new ArrayList<>();
        settings.findViewById(android.R.id.content).findViewsWithText(found, context.getString(label),
                View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /**
     * Only ever checks boxes; a box not named keeps whatever state the dialog opened with.
     */
    private void pickDays(int... days) {
        settings.findViewById(R.id.day_of_week_container).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int day : days) {
            ((CheckBox) dialog.findViewById(dayBoxes[day])).setChecked(true);
        }
        dialog.findViewById(R.id.ok_container).performClick();
    }

    /**
     * The shadow records alarms the app sets instead of firing them.
     */
    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    private static String text(View parent, int id) {
        return ReadingsScreensTest.text(parent, id);
    }

    @Test
    public void reminderDaysAndTimeAreStoredAndScheduled() {
        // On a fresh activity one click is expected to leave reminders off, no alarm set and
        // Monday unselected.
        clickRowOf(R.id.notifications_switch);
        assertNull(alarms().peekNextScheduledAlarm());
        assertFalse(SharedPreferencesManager.areNotificationsOn(context));
        assertFalse(SharedPreferencesManager.isMondaySelected(context));

        // Picking days alone is expected to switch reminders back on, since areNotificationsOn is
        // asserted true below without another switch click.
        pickDays(Calendar.MONDAY, Calendar.WEDNESDAY);
        settings.findViewById(R.id.time_container).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TimePicker picker = dialog.findViewById(R.id.timePicker1);
        picker.setHour(8);
        picker.setMinute(5);
        dialog.findViewById(R.id.ok_container).performClick();

        View content = settings.findViewById(android.R.id.content);
        assertEquals("Mo, We", text(content, R.id.notification_day));
        // Hour 8, minute 5 is expected in 12-hour form with a zero-padded minute.
        assertEquals("8:05 am", text(content, R.id.notification_time));
        assertTrue(SharedPreferencesManager.isMondaySelected(context));
        assertTrue(SharedPreferencesManager.isWednesdaySelected(context));
        assertFalse(SharedPreferencesManager.isTuesdaySelected(context));
        assertEquals(8, SharedPreferencesManager.getNotificationHour(context));
        assertEquals(5, SharedPreferencesManager.getNotificationMinutes(context));
        assertTrue(SharedPreferencesManager.areNotificationsOn(context));
        // Exactly one daily repeating alarm at 8:05 for all picked days, so the day filter has to
        // be applied when the alarm fires, as the next test checks.
        assertEquals(1, alarms().getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, at.get(Calendar.MINUTE));
        assertEquals(NotificationReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // A second click turns reminders off and cancels the alarm.
        clickRowOf(R.id.notifications_switch);
        assertNull(alarms().peekNextScheduledAlarm());
        assertFalse(SharedPreferencesManager.areNotificationsOn(context));
    }

    @Test
    public void alarmPostsOneReminderADayOnPickedDays() throws Exception {
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // DAY_OF_WEEK runs 1 to 7 from Sunday, so today % 7 + 1 is tomorrow: Saturday 7 gives 1,
        // Sunday; Wednesday 4 gives 5.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        pickDays(today % 7 + 1);
        // Sending the PendingIntent delivers the broadcast the alarm would send; idling the main
        // looper lets the receiver run before counting notifications.
        alarms().peekNextScheduledAlarm().operation.send();
        ShadowLooper.idleMainLooper();
        assertEquals(0, shadowOf(notifications).size());

        // With today picked, firing is expected to post exactly one notification.
        pickDays(today);
        alarms().peekNextScheduledAlarm().operation.send();
        ShadowLooper.idleMainLooper();
        assertEquals(1, shadowOf(notifications).size());

        // After cancelAll a further firing on the same day is expected to post nothing, so at most
        // one reminder a day is shown.
        notifications.cancelAll();
        alarms().peekNextScheduledAlarm().operation.send();
        ShadowLooper.idleMainLooper();
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void defaultArmAndPositionAreStoredAndShown() {
        // One dialog sets both the default arm and the default position.
        clickRowOf(R.id.arm_imageview);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.choose_left_arm).performClick();
        dialog.findViewById(R.id.choose_lying).performClick();
        dialog.findViewById(R.id.ok_container).performClick();

        assertEquals(Arm.LEFT, SharedPreferencesManager.getDefaulArm(context));
        assertEquals(Position.LYING, SharedPreferencesManager.getDefaulPosition(context));
        // A second activity built after saving must read the defaults back from preferences, not
        // from the first activity's views.
        View reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(android.R.id.content);
        for (View content : new View[] {settings.findViewById(android.R.id.content), reopened}) {
            assertEquals(R.drawable.arm_left_v2, ReadingsScreensTest.image(content, R.id.arm_imageview));
            assertEquals(R.drawable.position_lying_v2, ReadingsScreensTest.image(content, R.id.position_imageview));
        }
    }

    @Test
    public void screenViewsReachTheTrackerOnlyWhileAnalyticsAreOn() {
        // Analytics start on, so one click turns them off; both the preference and the checkbox
        // are checked.
        clickRowOf(R.id.analytics_checkbox);
        assertFalse(SharedPreferencesManager.getAnalyticsAreOn(context));
        assertFalse(((CheckBox) settings.findViewById(R.id.analytics_checkbox)).isChecked());
        // Clearing the log before opening the list screen keeps only the hits that screen sends
        // under the "Tracker" tag.
        ShadowLog.clear();
        Robolectric.buildActivity(BloodPressuresActivity.class).setup();
        assertTrue(ShadowLog.getLogsForTag("Tracker").isEmpty());

        clickRowOf(R.id.analytics_checkbox);
        assertTrue(((CheckBox) settings.findViewById(R.id.analytics_checkbox)).isChecked());
        ShadowLog.clear();
        Robolectric.buildActivity(BloodPressuresActivity.class).setup();
        assertEquals(1, ShadowLog.getLogsForTag("Tracker").size());
        // The screen name sent is ListOfBloodPressuresActivity, not the activity's class name.
        assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.contains("screen=ListOfBloodPressuresActivity"));
    }

    @Test
    public void databaseIsBackedUpDeletedAndRestored() {
        ReadingsScreensTest.insert(120, 80, 72, "2016-03-07 08:05:00", Arm.LEFT, Position.SITTING);
        ReadingsScreensTest.insert(135, 85, 90, "2016-04-01 19:30:00", Arm.RIGHT, Position.LYING);
        // Restoring before any backup is expected to report no backup and leave both records.
        clickRow(R.string.text_settings_restore);
        assertEquals("No backup found", ShadowToast.getTextOfLatestToast());
        assertEquals(2, BloodPressureDatabaseInterface.getNumberOfRecords(context));

        clickRow(R.string.text_settings_backup);
        assertEquals("Database backed up", ShadowToast.getTextOfLatestToast());
        // The backup is expected at DATABASE_DIRECTORY_PATH/BloodPressure.db and must not be
        // empty.
        assertTrue(new File(AppStateConstants.DATABASE_DIRECTORY_PATH, "BloodPressure.db").length() > 0);

        clickRow(R.string.text_settings_delete_title);
        // Cancel on the delete confirmation keeps both records.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_container).performClick();
        assertEquals(2, BloodPressureDatabaseInterface.getNumberOfRecords(context));
        clickRow(R.string.text_settings_delete_title);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_container).performClick();
        assertEquals("All records deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(0, BloodPressureDatabaseInterface.getNumberOfRecords(context));

        clickRow(R.string.text_settings_restore);
        assertEquals("Database restored", ShadowToast.getTextOfLatestToast());
        // A newly built list screen showing both readings proves the restored data is what the app
        // reads.
        BloodPressuresActivity list = Robolectric.buildActivity(BloodPressuresActivity.class).setup().get();
        assertEquals(2, ((android.widget.ListView) list.findViewById(R.id.bloodpressures_listview)).getCount());
    }
}
