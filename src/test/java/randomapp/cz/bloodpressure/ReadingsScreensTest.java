/*
 * Robolectric tests that drive the list of readings and the edit screen through clicks, menu items
 * and dialogs, then read the database back by row id. Before each test, two readings are inserted
 * and the list screen is set up. openRow and back stand in for Android's activity hand-off.
 * openRow taps a row, takes the intent the list tried to start, stops the list and builds the edit
 * screen from that intent. back restarts the list, delivers the edit screen's result to it and
 * resumes it. A test must call them in that order for the list to see the result.
 */
package randomapp.cz.bloodpressure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import randomapp.cz.bloodpressure.database.BloodPressureDatabaseInterface;
import randomapp.cz.bloodpressure.dataholders.Arm;
import randomapp.cz.bloodpressure.dataholders.BloodPressureRecord;
import randomapp.cz.bloodpressure.dataholders.Position;

/**
 * The list of readings and the edit screen, used through their views, menu and dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingsScreensTest {
    /**
     * The controller is kept rather than the activity so tests can drive the list's lifecycle
     * around the edit screen.
     */
    private ActivityController<BloodPressuresActivity> list;

    /**
     * Package-visible and static so PublicCallsTest can reuse it. The comment "note " plus
     * systolic lets tests tell rows apart.
     */
    static void insert(int systolic, int diastolic, int pulse, String date, Arm arm, Position position) {
        BloodPressureRecord record = new BloodPressureRecord();
        record.Systolic = systolic;
        record.Diastolic = diastolic;
        record.Pulse = pulse;
        record.Date = date;
        record.Arm = arm;
        record.Position = position;
        record.Comment = "note " + systolic;
        BloodPressureDatabaseInterface.insertBloodPressureToDatabase(record, RuntimeEnvironment.getApplication());
    }

    @Before
    public void twoReadingsAndTheList() {
        // The older reading is inserted first; the list test shows it second, since the list runs
        // newest first.
        insert(120, 80, 72, "2016-03-07 08:05:00", Arm.LEFT, Position.SITTING);
        insert(135, 85, 90, "2016-04-01 19:30:00", Arm.RIGHT, Position.LYING);
        list = Robolectric.buildActivity(BloodPressuresActivity.class).setup();
    }

    private ListView listView() {
        ListView listView = list.get().findViewById(R.id.bloodpressures_listview);
        // Without measure and layout the ListView creates no child rows, and getChildCount returns
        // 0.
        listView.measure(0, 0);
        listView.layout(0, 0, 1000, 2000);
        return listView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static int image(View parent, int id) {
        // Robolectric's shadow records which drawable resource the image came from, so the test
        // can compare resource ids.
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Taps the row like a user; the list starts the edit screen, which this then runs. */
    private ActivityController<EditBloodPressureActivity> openRow(int position) {
        ListView listView = listView();
        // The row's item id is the database id; the edit screen receives it as the "rowID" extra.
        listView.performItemClick(listView.getChildAt(position), position, listView.getItemIdAtPosition(position));
        // Robolectric records the intent rather than starting the activity, so the test builds the
        // edit screen itself.
        Intent started = shadowOf(list.get()).getNextStartedActivity();
        // Pausing and stopping the list mirrors it going behind the edit screen.
        list.pause().stop();
        return Robolectric.buildActivity(EditBloodPressureActivity.class, started).setup();
    }

    /** Hands the edit screen's result back to the list, as Android does on return. */
    private void back(Activity edit) {
        // The edit screen must have finished itself before its result is handed back.
        assertTrue(edit.isFinishing());
        list.restart();
        // receiveResult delivers the result code and data to the list's onActivityResult, as
        // Android does when the edit screen returns.
        shadowOf(list.get()).receiveResult(new Intent(edit, EditBloodPressureActivity.class),
                shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        list.resume();
    }

    /**
     * The cursor is moved to its first row; for a deleted id getCount is 0.
     */
    private static Cursor row(long id) {
        Cursor c = BloodPressureDatabaseInterface.getBloodPressuresFromDatabase(RuntimeEnvironment.getApplication(), id);
        c.moveToFirst();
        return c;
    }

    private static int column(Cursor c, String name) {
        return c.getInt(c.getColumnIndex(name));
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    @Test
    public void listShowsNewestFirstWithValuesDateAndImages() {
        ListView listView = listView();
        assertEquals(2, listView.getChildCount());
        View first = listView.getChildAt(0);
        assertEquals("135/85", text(first, R.id.sys_dia_textview));
        assertEquals("90", text(first, R.id.pulse_textview));
        // Dates show as month/day/year without padding, so 2016-04-01 becomes "4/1/2016".
        assertEquals("4/1/2016", text(first, R.id.date_textview));
        assertEquals(R.drawable.arm_right_v2, image(first, R.id.arm_imageview));
        assertEquals(R.drawable.position_lying_v2, image(first, R.id.position_imageview));
        View second = listView.getChildAt(1);
        assertEquals("120/80", text(second, R.id.sys_dia_textview));
        assertEquals("72", text(second, R.id.pulse_textview));
        assertEquals("3/7/2016", text(second, R.id.date_textview));
        assertEquals(R.drawable.arm_left_v2, image(second, R.id.arm_imageview));
        assertEquals(R.drawable.position_sitting_v2, image(second, R.id.position_imageview));
    }

    @Test
    public void tappingARowOpensItInTheEditScreen() {
        long id = listView().getItemIdAtPosition(1);
        EditBloodPressureActivity edit = openRow(1).get();
        assertEquals(id, edit.getIntent().getLongExtra("rowID", -1));
        assertEquals(120, ((NumberPicker) edit.findViewById(R.id.systolic_value)).getValue());
        assertEquals(80, ((NumberPicker) edit.findViewById(R.id.diastolic_value)).getValue());
        assertEquals(72, ((NumberPicker) edit.findViewById(R.id.puls_value)).getValue());
        View content = edit.findViewById(android.R.id.content);
        assertEquals("note 120", text(content, R.id.comment_value));
        // The edit screen shows the date without the year and the time in 12-hour form, so 08:05
        // becomes "8:05 am".
        assertEquals("3/7", text(content, R.id.date_value));
        assertEquals("8:05 am", text(content, R.id.time_value));
        assertEquals(R.drawable.arm_left_v2, image(content, R.id.arm_imageview));
        assertEquals(R.drawable.position_sitting_v2, image(content, R.id.position_imageview));
    }

    @Test
    public void updateWritesChangedColumnsAndTheListShowsThem() {
        long id = listView().getItemIdAtPosition(1);
        ActivityController<EditBloodPressureActivity> controller = openRow(1);
        EditBloodPressureActivity edit = controller.get();

        // typing into the systolic picker, as a user does, then leaving it
        NumberPicker systolic = edit.findViewById(R.id.systolic_value);
        // The NumberPicker's first child is its text field; moving focus away is what commits the
        // typed 142.
        EditText input = (EditText) systolic.getChildAt(0);
        input.requestFocus();
        input.setText("142");
        edit.findViewById(R.id.comment_value).requestFocus();
        assertEquals(142, systolic.getValue());
        ((EditText) edit.findViewById(R.id.comment_value)).setText("after coffee");

        edit.findViewById(R.id.date_value).performClick();
        Dialog dateDialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dateDialog.findViewById(R.id.datePicker1)).updateDate(2016, 2, 9);
        click(dateDialog, R.id.ok_container);

        ((View) edit.findViewById(R.id.arm_imageview).getParent()).performClick();
        Dialog armDialog = ShadowDialog.getLatestDialog();
        click(armDialog, R.id.choose_right_arm);
        click(armDialog, R.id.choose_lying);
        click(armDialog, R.id.ok_container);
        assertEquals(R.drawable.arm_right_v2, image(edit.findViewById(android.R.id.content), R.id.arm_imageview));

        // leaving the app briefly and coming back keeps the unsaved edits
        controller.pause().stop().restart().start().resume();
        // Update saves the edits, finishes the edit screen and returns a result to the list.
        shadowOf(edit).clickMenuItem(R.id.action_update);
        back(edit);

        Cursor c = row(id);
        assertEquals(142, column(c, "systolic"));
        assertEquals(80, column(c, "diastolic"));
        assertEquals(72, column(c, "puls"));
        assertEquals("after coffee", c.getString(c.getColumnIndex("comment")));
        assertEquals("2016-03-09 08:05:00", c.getString(c.getColumnIndex("date")));
        // The right arm is stored as code 1 and lying as 2; the original left arm and sitting are
        // 0 and 0.
        assertEquals(1, column(c, "hand"));
        assertEquals(2, column(c, "body_position"));
        assertEquals("Record updated", ShadowToast.getTextOfLatestToast());
        // After back, the list row at position 1 shows the saved values.
        View updated = listView().getChildAt(1);
        assertEquals("142/80", text(updated, R.id.sys_dia_textview));
        assertEquals("3/9/2016", text(updated, R.id.date_textview));
        assertEquals(R.drawable.position_lying_v2, image(updated, R.id.position_imageview));
    }

    @Test
    public void unchangedOrCancelledEditsLeaveTheRow() {
        long id = listView().getItemIdAtPosition(1);
        EditBloodPressureActivity edit = openRow(1).get();
        // With nothing changed, the result's "action" extra is "notUpdated" and the list shows
        // "Record not updated".
        shadowOf(edit).clickMenuItem(R.id.action_update);
        assertEquals("notUpdated", shadowOf(edit).getResultIntent().getStringExtra("action"));
        back(edit);
        assertEquals("Record not updated", ShadowToast.getTextOfLatestToast());

        edit = openRow(1).get();
        edit.findViewById(R.id.date_value).performClick();
        Dialog dateDialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dateDialog.findViewById(R.id.datePicker1)).updateDate(2017, 0, 1);
        // Cancel discards the picked date, so the field still reads "3/7".
        click(dateDialog, R.id.cancel_container);
        ((View) edit.findViewById(R.id.arm_imageview).getParent()).performClick();
        Dialog armDialog = ShadowDialog.getLatestDialog();
        click(armDialog, R.id.choose_right_arm);
        click(armDialog, R.id.choose_lying);
        // Cancel also discards the arm and position picked in the dialog.
        click(armDialog, R.id.cancel_container);
        View content = edit.findViewById(android.R.id.content);
        assertEquals("3/7", text(content, R.id.date_value));
        assertEquals(R.drawable.arm_left_v2, image(content, R.id.arm_imageview));
        // Because both dialogs were cancelled, updating leaves every stored column as it was.
        shadowOf(edit).clickMenuItem(R.id.action_update);

        Cursor c = row(id);
        assertEquals("2016-03-07 08:05:00", c.getString(c.getColumnIndex("date")));
        assertEquals(0, column(c, "hand"));
        assertEquals(0, column(c, "body_position"));
        assertEquals(120, column(c, "systolic"));
    }

    @Test
    public void deleteAsksFirstAndRemovesTheRow() {
        long id = listView().getItemIdAtPosition(0);
        EditBloodPressureActivity edit = openRow(0).get();
        shadowOf(edit).clickMenuItem(R.id.action_delete);
        // Cancelling the confirmation keeps both the edit screen and the row.
        click(ShadowDialog.getLatestDialog(), R.id.cancel_container);
        assertFalse(edit.isFinishing());
        assertEquals(1, row(id).getCount());

        shadowOf(edit).clickMenuItem(R.id.action_delete);
        click(ShadowDialog.getLatestDialog(), R.id.ok_container);
        back(edit);
        // Idling the main looper runs anything posted during the return before the row and the
        // list are checked.
        ShadowLooper.idleMainLooper();
        assertEquals(0, row(id).getCount());
        assertEquals("Record deleted", ShadowToast.getTextOfLatestToast());
        // Only the older March 7 reading remains in the list.
        assertEquals(1, listView().getChildCount());
        assertEquals("120/80", text(listView().getChildAt(0), R.id.sys_dia_textview));
    }
}
