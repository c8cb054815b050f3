/*
 * Runs the settings screen: reminder scheduling, the analytics opt-in, the default arm and body
 * position, and database backup, import and delete. onCreate loads stored preferences into fields
 * and views, then attaches listeners. The time, day and arm-and-position dialogs edit in-memory
 * state (date, daysOfTheWeek, selectedArm, selectPosition) and save it to SharedPreferencesManager
 * only from their OK buttons. Reminder changes always cancel every alarm first and then reschedule
 * through addNotification. addNotification persists days and time and turns notifications on only
 * when at least one day is chosen.
 */
package randomapp.cz.bloodpressure;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import randomapp.cz.bloodpressure.constants.AppStateConstants;
import randomapp.cz.bloodpressure.constants.GoogleAnalyticsConstants;
import randomapp.cz.bloodpressure.constants.ResourceConstants;
import randomapp.cz.bloodpressure.database.DatabaseBackUp;
import randomapp.cz.bloodpressure.dataholders.Arm;
import randomapp.cz.bloodpressure.dataholders.Position;
import randomapp.cz.bloodpressure.managers.AddsManagement;
import randomapp.cz.bloodpressure.managers.ArmAndPositionDialogManager;
import randomapp.cz.bloodpressure.managers.GoogleAnalyticsManager;
import randomapp.cz.bloodpressure.managers.NotificationsManager;
import randomapp.cz.bloodpressure.managers.SharedPreferencesManager;
import randomapp.cz.bloodpressure.utils.DateAndTimeUtils;
import randomapp.cz.bloodpressure.utils.UncaughtExceptionRegistration;

public class SettingsActivity extends AppCompatActivity {
    private Switch notificationsSwitch = null;
    private RelativeLayout dateAndTimeContainer = null;
    private LinearLayout dayContainer = null;
    private RelativeLayout timeContainer = null;
    private TextView dayText = null;
    private TextView timeText = null;
    /**
     * Reminder hour and minute, read from preferences in onCreate and replaced by the time dialog.
     * It reaches preferences only through setTimeToSharedPreferences, which only addNotification
     * calls.
     */
    private DateAndTimeUtils.MyCustomDate date = null;
    private boolean turnOnNotifications = false;
    /**
     * Chosen reminder days as java.util.Calendar day constants (SUNDAY is 1 through SATURDAY 7),
     * built in Monday-to-Sunday order. The day label and addNotification both read it, so it must
     * be non-null before either runs.
     */
    private List<Integer> daysOfTheWeek = null;
    private AddsManagement addsManagement = null;
    private CheckBox analyticsCheckbox = null;
    /**
     * Working copy of the arm picked in the arm-and-position dialog, and together with
     * selectPosition below, the pair that the dialog's OK button writes to preferences.
     */
    private Arm selectedArm;
    private Position selectPosition;
    private ImageView armImageView = null;
    private ImageView positionImageView = null;
    /**
     * Settings content whose bottom margin the ad listener adjusts, so that a loaded banner does
     * not cover the last rows.
     */
    private RelativeLayout container = null;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_settings);
        Toolbar toolbar = findViewById (R.id.toolbar);
        setSupportActionBar (toolbar);

        // Safe to dereference here because setSupportActionBar has just installed the toolbar as
        // the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled (true);
        toolbar.setNavigationOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                if (turnOnNotifications) {
                    addNotification();
                }
                finish();
            }
        });
        container = findViewById (R.id.settings_container);

        // Loaded so the fields match preferences before any dialog opens; the arm-and-position
        // dialog reloads them anyway each time it is built.
        selectedArm = SharedPreferencesManager.getDefaulArm (this);
        selectPosition = SharedPreferencesManager.getDefaulPosition (this);

        dayContainer = findViewById (R.id.day_of_week_container);
        timeContainer = findViewById (R.id.time_container);
        dayText = findViewById (R.id.notification_day);
        timeText = findViewById (R.id.notification_time);
        armImageView = findViewById (R.id.arm_imageview);
        positionImageView = findViewById (R.id.position_imageview);
        // Must follow the two findViewById calls above, since it writes images straight into
        // armImageView and positionImageView.
        setArmAndPositionImageViews();

        analyticsCheckbox = findViewById (R.id.analytics_checkbox);
        // Writes the checkbox state straight to preferences. It also fires when onResume or
        // onClickAnalytics call setChecked and the state actually changes.
        analyticsCheckbox.setOnCheckedChangeListener (new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged (CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharedPreferencesManager.setAnalytics (true, SettingsActivity.this);
                } else {
                    SharedPreferencesManager.setAnalytics (false, SettingsActivity.this);
                }
            }
        });

        // The date must be filled before setTimeViews formats it for the time label.
        date = new DateAndTimeUtils.MyCustomDate();
        date.Hours = SharedPreferencesManager.getNotificationHour (this);
        date.Minutes = SharedPreferencesManager.getNotificationMinutes (this);
        setTimeViews();

        // The list must exist before setDaysOfTheWeekTextView, which reads it through
        // createDaysOfTheWeekString.
        initializeDaysOfTheWeek();
        setDaysOfTheWeekTextView();

        notificationsSwitch = findViewById (R.id.notifications_switch);
        dateAndTimeContainer = findViewById (R.id.day_and_time_container);

        // The switch is restored before its listener is attached below, so loading the saved state
        // neither reschedules nor cancels alarms and shows no toast.
        if (SharedPreferencesManager.areNotificationsOn (this)) {
            notificationsSwitch.setChecked (true);
            dateAndTimeContainer.setVisibility (View.VISIBLE);
        } else {
            notificationsSwitch.setChecked (false);
            dateAndTimeContainer.setVisibility (View.GONE);
        }

        // User toggles run the same add and remove paths as the dialogs. With no day chosen,
        // addNotification does nothing, so the stored flag stays off even though the container is
        // shown.
        notificationsSwitch.setOnCheckedChangeListener (new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged (CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Toast.makeText (SettingsActivity.this, R.string.toast_text_notifications_enabled, Toast.LENGTH_SHORT).show();
                    dateAndTimeContainer.setVisibility (View.VISIBLE);
                    addNotification();
                } else {
                    // Cancels every alarm and clears the stored flag before the day-and-time rows
                    // are hidden.
                    removeNotification();
                    dateAndTimeContainer.setVisibility (View.GONE);
                    Toast.makeText (SettingsActivity.this, R.string.toast_text_notifications_disabled, Toast.LENGTH_SHORT).show();
                }
            }
        });

        dayContainer.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                createDayOfTheWeekDialog();
            }
        });

        timeContainer.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                createTimeDialog();
            }
        });

        addsManagement = new AddsManagement (this, false, false);
        UncaughtExceptionRegistration.registerUncaughtExceptionHandler (this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so the box matches preferences changed elsewhere; the checkbox
        // listener then writes the same value back.
        analyticsCheckbox.setChecked(SharedPreferencesManager.getAnalyticsAreOn(this));
        GoogleAnalyticsManager.sendScreenVisited(this, GoogleAnalyticsConstants.GA_ACTIVITY_SETTINGS);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Opens a 24-hour time picker preset to the current reminder time. OK stores the picked time
     * in date, refreshes the label and reschedules. Cancel leaves everything unchanged.
     */
    private void createTimeDialog() {
        final Dialog dialog = new Dialog (this);
        dialog.requestWindowFeature (Window.FEATURE_NO_TITLE);
        dialog.setContentView (R.layout.dialog_time_layout);
        dialog.setCancelable (true);
        TimePicker timePicker = dialog.findViewById (R.id.timePicker1);
        timePicker.setIs24HourView(true);

        // An hour or minute of -1 counts as unset, and the picker keeps its own starting time in
        // that case.
        if (date != null && date.Hours != -1 && date.Minutes != -1) {
            timePicker.setCurrentHour (date.Hours);
            timePicker.setCurrentMinute (date.Minutes);
        }

        RelativeLayout ok = dialog.findViewById (R.id.ok_container);
        ok.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                if (date == null) {
                    date = new DateAndTimeUtils.MyCustomDate();
                }
                // Looked up again inside the click handler from the dialog, because the outer
                // local variable is not final.
                TimePicker timePicker = dialog.findViewById (R.id.timePicker1);
                date.Hours = timePicker.getCurrentHour();
                date.Minutes = timePicker.getCurrentMinute();
                setTimeViews();
                // Cancel first so the alarm for the old time does not remain. If no day is chosen,
                // addNotification adds nothing, notifications stay off and the new time is shown
                // but not saved.
                removeNotification();
                addNotification();
                dialog.dismiss();
            }
        });
        RelativeLayout cancel = dialog.findViewById (R.id.cancel_container);
        cancel.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Ticks the dialog's checkboxes to mirror the current day selection. Boxes are only ever set
     * checked here, and each call works on a newly inflated dialog.
     */
    private void setDaysOfTheWeekDialogViews (Dialog dialog) {
        CheckBox monday = dialog.findViewById (R.id.monday);
        CheckBox tuesday = dialog.findViewById (R.id.tuesday);
        CheckBox wednesday = dialog.findViewById (R.id.wednesday);
        CheckBox thursday = dialog.findViewById (R.id.thursday);
        CheckBox friday = dialog.findViewById (R.id.friday);
        CheckBox saturday = dialog.findViewById (R.id.saturday);
        CheckBox sunday = dialog.findViewById (R.id.sunday);

        // With no in-memory list, the stored per-day flags decide which boxes start ticked.
        if (daysOfTheWeek == null) {
            if (SharedPreferencesManager.isMondaySelected (this)) {
                monday.setChecked (true);
            }
            if (SharedPreferencesManager.isTuesdaySelected (this)) {
               tuesday.setChecked (true);
            }
            if (SharedPreferencesManager.isWednesdaySelected (this)) {
                wednesday.setChecked (true);
            }
            if (SharedPreferencesManager.isThursdaySelected (this)) {
               thursday.setChecked (true);
            }
            if (SharedPreferencesManager.isFridaySelected (this)) {
                friday.setChecked (true);
            }
            if (SharedPreferencesManager.isSaturdaySelected (this)) {
                saturday.setChecked (true);
            }
            if (SharedPreferencesManager.isSundaySelected (this)) {
                sunday.setChecked (true);
            }
        } else {
            if (daysOfTheWeek.contains (Calendar.MONDAY)) {
                monday.setChecked (true);
            }
            if (daysOfTheWeek.contains (Calendar.TUESDAY)) {
                tuesday.setChecked (true);
            }
            if (daysOfTheWeek.contains (Calendar.WEDNESDAY)) {
                wednesday.setChecked (true);
            }
            if (daysOfTheWeek.contains (Calendar.THURSDAY)) {
                thursday.setChecked (true);
            }
            if (daysOfTheWeek.contains (Calendar.FRIDAY)) {
                friday.setChecked (true);
            }
            if (daysOfTheWeek.contains (Calendar.SATURDAY)) {
                saturday.setChecked (true);
            }
            if (daysOfTheWeek.contains (Calendar.SUNDAY)) {
                sunday.setChecked (true);
            }
        }
    }

    /**
     * Rebuilds daysOfTheWeek from the dialog's checkboxes without touching preferences.
     * setDaysOfTheWeek persists the list.
     */
    private void saveDaysOfTheWeekFromDialog (Dialog dialog) {
        CheckBox monday = dialog.findViewById (R.id.monday);
        CheckBox tuesday = dialog.findViewById (R.id.tuesday);
        CheckBox wednesday = dialog.findViewById (R.id.wednesday);
        CheckBox thursday = dialog.findViewById (R.id.thursday);
        CheckBox friday = dialog.findViewById (R.id.friday);
        CheckBox saturday = dialog.findViewById (R.id.saturday);
        CheckBox sunday = dialog.findViewById (R.id.sunday);

        // A new list is built each time, so days unticked in the dialog drop out rather than
        // lingering from the old selection.
        daysOfTheWeek = new ArrayList<>();

        if (monday.isChecked()) {
            daysOfTheWeek.add (Calendar.MONDAY);
        }
        if (tuesday.isChecked()) {
            daysOfTheWeek.add (Calendar.TUESDAY);
        }
        if (wednesday.isChecked()) {
            daysOfTheWeek.add (Calendar.WEDNESDAY);
        }
        if (thursday.isChecked()) {
            daysOfTheWeek.add (Calendar.THURSDAY);
        }
        if (friday.isChecked()) {
            daysOfTheWeek.add (Calendar.FRIDAY);
        }
        if (saturday.isChecked()) {
            daysOfTheWeek.add (Calendar.SATURDAY);
        }
        if (sunday.isChecked()) {
            daysOfTheWeek.add (Calendar.SUNDAY);
        }
    }

    /**
     * Opens the day picker. On OK the order is: read the boxes into the list, persist the flags,
     * refresh the label, then reschedule. Cancel leaves both the list and preferences as they
     * were.
     */
    private void createDayOfTheWeekDialog() {
        final Dialog dialog = new Dialog (this);
        dialog.requestWindowFeature (Window.FEATURE_NO_TITLE);
        dialog.setContentView (R.layout.dialog_dayoftheweek_layout);
        dialog.setCancelable (true);
        setDaysOfTheWeekDialogViews (dialog);

        RelativeLayout ok = dialog.findViewById (R.id.ok_container);
        ok.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                // setDaysOfTheWeek runs even for an empty selection, so clearing every box also
                // clears every stored day flag.
                saveDaysOfTheWeekFromDialog (dialog);
                setDaysOfTheWeek();
                setDaysOfTheWeekTextView();
                // Same cancel-then-add order as the time dialog. With an empty selection this
                // leaves notifications off and no day stored.
                removeNotification();
                addNotification();
                dialog.dismiss();
            }
        });
        RelativeLayout cancel = dialog.findViewById (R.id.cancel_container);
        cancel.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Fills daysOfTheWeek from the stored per-day flags in Monday-to-Sunday order. An empty result
     * means no day is stored.
     */
    private void initializeDaysOfTheWeek() {
        daysOfTheWeek = new ArrayList<>();

        if (SharedPreferencesManager.isMondaySelected (this)) {
            daysOfTheWeek.add (Calendar.MONDAY);
        }
        if (SharedPreferencesManager.isTuesdaySelected (this)) {
            daysOfTheWeek.add (Calendar.TUESDAY);
        }
        if (SharedPreferencesManager.isWednesdaySelected (this)) {
            daysOfTheWeek.add (Calendar.WEDNESDAY);
        }
        if (SharedPreferencesManager.isThursdaySelected (this)) {
            daysOfTheWeek.add (Calendar.THURSDAY);
        }
        if (SharedPreferencesManager.isFridaySelected (this)) {
            daysOfTheWeek.add (Calendar.FRIDAY);
        }
        if (SharedPreferencesManager.isSaturdaySelected (this)) {
            daysOfTheWeek.add (Calendar.SATURDAY);
        }
        if (SharedPreferencesManager.isSundaySelected (this)) {
            daysOfTheWeek.add (Calendar.SUNDAY);
        }
    }

    /**
     * Concatenates the short day strings and inserts a line break after the fifth only on a 320 dp
     * wide screen with six or seven days. Example: all seven days at 320 dp gives Monday through
     * Friday, a line break, then Saturday and Sunday. At 360 dp the same input stays on one line.
     */
    private String convertDaysArrayToString (List<String> days, float width) {
        boolean split = false;
        if (days.size() > 5) {
            // A strict float equality, so a width of 320.5 dp, for example, does not split.
            if (width == 320) {
                split = true;
            }
        }
        String result = "";
        for (int i = 0; i < days.size(); i++) {
            result = result + days.get (i);
            // Index 4 is the fifth entry, so the break sits between the fifth and sixth day
            // strings.
            if (i == 4 && split) {
                result = result + System.getProperty("line.separator");
            }
        }
        return result;
    }

    /**
     * Maps the selected Calendar constants to localized short names, always in Monday-first order
     * whatever the list order. The result is handed to convertDaysArrayToString with the screen
     * width in dp. Example: 640 px wide at density 2.0 gives 320 dp.
     */
    private String createDaysOfTheWeekString() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        List<String> days = new ArrayList<>();
        if (daysOfTheWeek.contains (Calendar.MONDAY)) {
            days.add (getString (R.string.text_settings_short_monday));
        }
        if (daysOfTheWeek.contains (Calendar.TUESDAY)) {
            days.add (getString (R.string.text_settings_short_tuesday));
        }
        if (daysOfTheWeek.contains (Calendar.WEDNESDAY)) {
            days.add (getString (R.string.text_settings_short_wednesday));
        }
        if (daysOfTheWeek.contains (Calendar.THURSDAY)) {
            days.add (getString (R.string.text_settings_short_thursday));
        }
        if (daysOfTheWeek.contains (Calendar.FRIDAY)) {
            days.add (getString (R.string.text_settings_short_friday));
        }
        if (daysOfTheWeek.contains (Calendar.SATURDAY)) {
            days.add (getString (R.string.text_settings_short_saturday));
        }
        if (daysOfTheWeek.contains (Calendar.SUNDAY)) {
            days.add (getString (R.string.text_settings_short_sunday));
        }
        return convertDaysArrayToString (days, dpWidth);
    }

    private void setDaysOfTheWeekTextView() {
        String result = createDaysOfTheWeekString();
        if (!result.equals ("")) {
            // Only the last two characters of the whole joined text are removed. Whatever each
            // short day string ends with therefore stays in place for every day except the last.
            // An empty selection shows the none text instead.
            dayText.setText (result.substring (0, result.length() - 2));
        } else {
            dayText.setText (R.string.text_settings_none);
        }
    }

    /**
     * Formats date through DateAndTimeUtils for display only. Nothing is saved here.
     */
    private void setTimeViews() {
        timeText.setText (DateAndTimeUtils.getTimeInLocaleFormat (date));
    }

    /**
     * Logs the disable event, cancels every alarm NotificationsManager holds and stores
     * notifications as off. The dialogs call it before every addNotification so that alarms for
     * old days or an old time are cleared.
     */
    private void removeNotification() {
        GoogleAnalyticsManager.sendSettings (this, GoogleAnalyticsConstants.GA_ACTION_DISABLED_NOTIFICATIONS);
        NotificationsManager.cancelAllAlertManagers (this);
        SharedPreferencesManager.setNotificationsOff (this);
    }

    /**
     * Stored day flags are cleared first so that days unchecked since the last save do not
     * persist. A value that is not a Calendar day is ignored.
     */
    private void setDaysOfTheWeek() {
        SharedPreferencesManager.removeAllDayOfTheWeek (this);
        for (Integer day : daysOfTheWeek) {
            switch (day) {
                case Calendar.SUNDAY:
                    SharedPreferencesManager.setSundaySelected (this);
                    break;
                case Calendar.MONDAY:
                    SharedPreferencesManager.setMondaySelected (this);
                    break;
                case Calendar.TUESDAY:
                    SharedPreferencesManager.setTuesdaySelected (this);
                    break;
                case Calendar.WEDNESDAY:
                    SharedPreferencesManager.setWednesdaySelected (this);
                    break;
                case Calendar.THURSDAY:
                    SharedPreferencesManager.setThursdaySelected (this);
                    break;
                case Calendar.FRIDAY:
                    SharedPreferencesManager.setFridaySelected (this);
                    break;
                case Calendar.SATURDAY:
                    SharedPreferencesManager.setSaturdaySelected (this);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Persists hour and minute from date. The defaults from AppStateConstants are used only when
     * date is null.
     */
    private void setTimeToSharedPreferences() {
        if (date != null) {
            SharedPreferencesManager.setNotificationHour (date.Hours, this);
            SharedPreferencesManager.setNotificationMinutes (date.Minutes, this);
        } else {
            SharedPreferencesManager.setNotificationHour (AppStateConstants.NOTIFICATION_HOUR_DEFAULT, this);
            SharedPreferencesManager.setNotificationMinutes (AppStateConstants.NOTIFICATION_MINUTES_DEFAULT, this);
        }
    }

    /**
     * Does nothing when no day is chosen. Otherwise it logs the enable event, saves the days and
     * time, schedules from date, and only then stores notifications as on.
     */
    private void addNotification() {
        if (daysOfTheWeek.size() > 0) {
            GoogleAnalyticsManager.sendSettings (this, GoogleAnalyticsConstants.GA_ACTION_ENABLED_NOTIFICATIONS);
            setDaysOfTheWeek();
            setTimeToSharedPreferences();
            // Scheduling comes after the days and time are written, so preferences already match
            // the alarm being set.
            NotificationsManager.startNewNotification (date, this);
            SharedPreferencesManager.setNotificationsOn (this);
        }
    }

    /**
     * Stores the position and raises the values-set flag only when it is not already raised.
     */
    private void setDefaultPosition (Position pos) {
        SharedPreferencesManager.setDefaultPosition (pos, this);
        if (!SharedPreferencesManager.getDefaulPositionValuesSet (this)) {
            SharedPreferencesManager.setDefaultPositionValuesSet (this);
        }
    }

    private void setDefaultArm (Arm arm) {
        if (!SharedPreferencesManager.getDefaulArmValuesSet (this)) {
            SharedPreferencesManager.setDefaultArmValuesSet (this);
        }
    }

    /**
     * Like the other public onClick methods here, it has the public (View) signature that a
     * layout's android:onClick attribute requires.
     */
    public void onCLickArmPosition (View v) {
        createArmAndPositionDialog (getString (R.string.dialog_text_choose_arm_and_position));
    }

    /**
     * The analytics event is sent before DatabaseBackUp exports the database.
     */
    public void onClickBackUp (View v) {
        GoogleAnalyticsManager.sendSettings (this, GoogleAnalyticsConstants.GA_ACTION_BACKUP_DATABASE);
        DatabaseBackUp.exportDB (this);
    }

    /**
     * The analytics event is sent before DatabaseBackUp imports the database.
     */
    public void onClickImport (View v) {
        GoogleAnalyticsManager.sendSettings (this, GoogleAnalyticsConstants.GA_ACTION_RESTORED_DATABASE);
        DatabaseBackUp.importDB (this);
    }

    /**
     * Only asks for confirmation; the database is deleted solely from the dialog's OK button.
     */
    public void onClickDelete (View v) {
        createDeleteDialog (getString (R.string.text_settings_delete_title), getString (R.string.text_settings_delete_database_dialog_subtext));
    }

    /**
     * Shows a confirm dialog with the given title and text. OK logs the event, deletes the
     * database through DatabaseBackUp and closes the dialog. Cancel or a back press only closes
     * it.
     */
    private void createDeleteDialog (String title, String subtitle) {
        final Dialog dialog = new Dialog (this);
        dialog.requestWindowFeature (Window.FEATURE_NO_TITLE);
        dialog.setContentView (R.layout.dialog_delete_layout);
        dialog.setCancelable (true);

        TextView dialogTitle = dialog.findViewById (R.id.delete_dialog_title);
        dialogTitle.setText (title);
        TextView text = dialog.findViewById (R.id.delete_text);
        text.setText (subtitle);
        RelativeLayout ok = dialog.findViewById (R.id.ok_container);
        ok.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                GoogleAnalyticsManager.sendSettings (SettingsActivity.this, GoogleAnalyticsConstants.GA_ACTION_DELETED_DATABASE);
                DatabaseBackUp.deleteDatabase (SettingsActivity.this);
                dialog.dismiss();
            }
        });
        RelativeLayout cancel = dialog.findViewById (R.id.cancel_container);
        cancel.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds the arm-and-position picker. Tapping an arm or position updates the working fields
     * and recolours the matching text and images through ArmAndPositionDialogManager. Only OK
     * saves both values and their values-set flags, then refreshes the main screen icons. The
     * title argument is not used in the dialog.
     */
    private void createArmAndPositionDialog (String title) {
        final Dialog dialog = new Dialog (this);
        dialog.requestWindowFeature (Window.FEATURE_NO_TITLE);
        dialog.setContentView (R.layout.dialog_choose_arm_position);
        dialog.setCancelable (true);

        RelativeLayout leftArm = dialog.findViewById (R.id.choose_left_arm);
        RelativeLayout rightArm = dialog.findViewById (R.id.choose_right_arm);
        RelativeLayout standing = dialog.findViewById (R.id.choose_standing);
        RelativeLayout sitting = dialog.findViewById (R.id.choose_sitting);
        RelativeLayout lying = dialog.findViewById (R.id.choose_lying);

        final TextView leftArmTextView = dialog.findViewById (R.id.left_arm_textview);
        final TextView rightArmTextView = dialog.findViewById (R.id.right_arm_textview);
        final TextView sittingPositionTextView = dialog.findViewById (R.id.position_sitting_textview);
        final TextView standingPositionTextView = dialog.findViewById (R.id.position_standing_textview);
        final TextView lyingPositionTextView = dialog.findViewById (R.id.position_lying_textview);

        final ImageView leftArmImageView = dialog.findViewById (R.id.image_left);
        final ImageView rightArmImageView = dialog.findViewById (R.id.image_right);
        final ImageView lyingImageView = dialog.findViewById (R.id.image_lying);
        final ImageView standingImageView = dialog.findViewById (R.id.image_standing);
        final ImageView sittingImageView = dialog.findViewById (R.id.image_sitting);

        // Reloaded from preferences each time the dialog opens, so an unsaved choice from an
        // earlier cancelled dialog does not carry over.
        selectedArm = SharedPreferencesManager.getDefaulArm (this);
        selectPosition = SharedPreferencesManager.getDefaulPosition (this);
        ArmAndPositionDialogManager.setArmColor (this, selectedArm, leftArmTextView, rightArmTextView);
        ArmAndPositionDialogManager.setArmImages (selectedArm, leftArmImageView, rightArmImageView);
        ArmAndPositionDialogManager.setPositionTextColor (this, selectPosition,
                                                            lyingPositionTextView, sittingPositionTextView, standingPositionTextView);
        ArmAndPositionDialogManager.setPositionImages (selectPosition,
                                                        lyingImageView, sittingImageView, standingImageView);


        // Each option handler only changes the working field and its highlight. Nothing reaches
        // preferences until OK.
        leftArm.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                selectedArm = Arm.LEFT;
                ArmAndPositionDialogManager.setArmColor (SettingsActivity.this, selectedArm, leftArmTextView, rightArmTextView);
                ArmAndPositionDialogManager.setArmImages (selectedArm, leftArmImageView, rightArmImageView);
            }
        });

        rightArm.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                selectedArm = Arm.RIGHT;
                ArmAndPositionDialogManager.setArmColor (SettingsActivity.this, selectedArm, leftArmTextView, rightArmTextView);
                ArmAndPositionDialogManager.setArmImages (selectedArm, leftArmImageView, rightArmImageView);
            }
        });
        lying.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                selectPosition = Position.LYING;
                ArmAndPositionDialogManager.setPositionTextColor (SettingsActivity.this, selectPosition,
                                                                    lyingPositionTextView, sittingPositionTextView, standingPositionTextView);
                ArmAndPositionDialogManager.setPositionImages (selectPosition, lyingImageView, sittingImageView, standingImageView);
            }
        });
        standing.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                selectPosition = Position.STANDING;
                ArmAndPositionDialogManager.setPositionTextColor (SettingsActivity.this, selectPosition,
                                                                    lyingPositionTextView, sittingPositionTextView, standingPositionTextView);
                ArmAndPositionDialogManager.setPositionImages (selectPosition, lyingImageView, sittingImageView, standingImageView);
            }
        });
        sitting.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                selectPosition = Position.SITTING;
                ArmAndPositionDialogManager.setPositionTextColor (SettingsActivity.this, selectPosition,
                                                                    lyingPositionTextView, sittingPositionTextView, standingPositionTextView);
                ArmAndPositionDialogManager.setPositionImages (selectPosition, lyingImageView, sittingImageView, standingImageView);
            }
        });

        RelativeLayout ok = dialog.findViewById (R.id.ok_container);
        ok.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                // Dismissing first is harmless because the choices live in activity fields, not in
                // the dialog's views.
                dialog.dismiss();
                SharedPreferencesManager.setDefaultArm (selectedArm, SettingsActivity.this);
                SharedPreferencesManager.setDefaultArmValuesSet (SettingsActivity.this);
                SharedPreferencesManager.setDefaultPosition (selectPosition, SettingsActivity.this);
                SharedPreferencesManager.setDefaultPositionValuesSet (SettingsActivity.this);
                // Reads the just-saved preferences, not the fields, to pick the main screen icons.
                setArmAndPositionImageViews();
                GoogleAnalyticsManager.sendSettings (SettingsActivity.this, GoogleAnalyticsConstants.GA_ACTION_CHANGED_DEFAULT_ARM);
            }
        });
        RelativeLayout cancel = dialog.findViewById (R.id.cancel_container);
        cancel.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Toggles analytics from a row click, sending the event before the preference changes. The
     * following setChecked also triggers the checkbox listener from onCreate, which writes the
     * same value again.
     */
    public void onClickAnalytics (View v) {
        if (analyticsCheckbox.isChecked()) {
            GoogleAnalyticsManager.sendSettings (this, GoogleAnalyticsConstants.GA_ACTION_DISABLED_ANALYTICS);
            SharedPreferencesManager.setAnalytics (false, this);
            analyticsCheckbox.setChecked (false);
        } else {
            GoogleAnalyticsManager.sendSettings (this, GoogleAnalyticsConstants.GA_ACTION_ENABLED_ANALYTICS);
            SharedPreferencesManager.setAnalytics (true, this);
            analyticsCheckbox.setChecked (true);
        }
    }

    /**
     * Acts on the state before the click and then calls setChecked. When the state changes,
     * setChecked also runs the switch listener from onCreate, which performs the same add or
     * remove steps and shows its own toast.
     */
    public void onClickNotifications (View v) {
        if (!notificationsSwitch.isChecked()) {
            Toast.makeText (this, R.string.toast_text_notifications_enabled, Toast.LENGTH_SHORT).show();
            dateAndTimeContainer.setVisibility (View.VISIBLE);
            addNotification();
            notificationsSwitch.setChecked (true);
        } else {
            removeNotification();
            dateAndTimeContainer.setVisibility (View.GONE);
            Toast.makeText (this, R.string.toast_text_notifications_disabled, Toast.LENGTH_SHORT).show();
            notificationsSwitch.setChecked (false);
        }
    }

    /**
     * Picks the main screen icons from stored preferences. Any arm other than LEFT shows the right
     * hand image, and any position other than LYING or SITTING shows the standing image.
     */
    private void setArmAndPositionImageViews() {
        if (SharedPreferencesManager.getDefaulArm (this) == Arm.LEFT) {
            armImageView.setImageResource (ResourceConstants.getLeftHandImage());
        } else {
            armImageView.setImageResource (ResourceConstants.getRightHandImage());
        }
        if (SharedPreferencesManager.getDefaulPosition (this) == Position.LYING) {
            positionImageView.setImageResource (ResourceConstants.getPositionLyingImage());
        } else if (SharedPreferencesManager.getDefaulPosition (this) == Position.SITTING) {
            positionImageView.setImageResource (ResourceConstants.getPositionSittingImage());
        } else {
            positionImageView.setImageResource (ResourceConstants.getPositionStandingImage());
        }
    }

    /**
     * Listener that resizes the settings container around a banner ad. A failed load removes the
     * bottom margin, and a successful load reserves room at the bottom. The other callbacks only
     * call their super methods.
     */
    private AdListener createAdListener() {
        return new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
            @Override
            public void onAdFailedToLoad (int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Full-size parameters with zero margins, so the content reaches the bottom edge
                // when no ad is shown.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                params.setMargins(0, 0, 0, 0);
                container.setLayoutParams(params);
            }
            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                float pxBottomMargin = 0;
                // The tablet flag comes from a boolean resource, so the reserved space can differ
                // by device configuration.
                boolean tabletSize = getResources().getBoolean (R.bool.isTablet);

                if (tabletSize) {
                    // The dp value is converted to pixels with the display density. Example: 50 dp
                    // on a phone at density 3.0 gives 150 px, and 90 dp on a tablet at density 2.0
                    // gives 180 px.
                    pxBottomMargin = TypedValue.applyDimension (TypedValue.COMPLEX_UNIT_DIP, 90, getResources().getDisplayMetrics());
                } else {
                    pxBottomMargin = TypedValue.applyDimension (TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
                }
                // The float pixel value is truncated to an int for the margin.
                params.setMargins(0, 0, 0, (int) pxBottomMargin);
                container.setLayoutParams(params);
            }
        };
    }
}
