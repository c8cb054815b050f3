/*
 * Drives the add/edit reading screen of the given Activity. It looks up the pickers, labels,
 * comment box and icons, then seeds them with ranges, the current date and time, and the stored
 * default arm and position. It then builds a BloodPressureRecord from what is on screen. Arm and
 * position are chosen in two stages: dialog picks land in the temp fields, and only
 * finalizeArmPosition copies them into the committed fields that getVauesFromViews reads. A
 * nullable changedDate holds a chosen date; while it is null, records get the current date.
 */
package randomapp.cz.bloodpressure.managers;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import randomapp.cz.bloodpressure.R;
import randomapp.cz.bloodpressure.constants.AppStateConstants;
import randomapp.cz.bloodpressure.constants.ResourceConstants;
import randomapp.cz.bloodpressure.dataholders.Arm;
import randomapp.cz.bloodpressure.dataholders.BloodPressureRecord;
import randomapp.cz.bloodpressure.dataholders.Position;
import randomapp.cz.bloodpressure.utils.DateAndTimeUtils;
import randomapp.cz.bloodpressure.widgets.ColorChangeableNumberPicker;

public class AddEditBloodPressureManagement {
    private ColorChangeableNumberPicker systolicNumberPicker = null;
    private ColorChangeableNumberPicker diastolicNumberPicker = null;
    private ColorChangeableNumberPicker pulsNumberPicker = null;
    private TextView dateTextViev = null;
    private TextView timeTextViev = null;
    private EditText commentEditText = null;

    /**
     * Committed choices copied into each new record; they start as RIGHT and LYING and change only
     * through their setters or finalizeArmPosition.
     */
    private Arm selectedArm = Arm.RIGHT;
    private Position selecPosition = Position.LYING;

    /**
     * Pending picks from the selection dialog; they reach the committed fields only through
     * finalizeArmPosition, and only when the matching changed flag is set.
     */
    private Arm selectedArmTemp = Arm.RIGHT;
    private Position selecPositionTemp = Position.LYING;

    private boolean armChanged = false;
    private boolean positionChanged = false;


    /**
     * Null means no custom date, so labels and saved records use the current clock; otherwise this
     * date is shown on request and saved.
     */
    private DateAndTimeUtils.MyCustomDate changedDate = null;
    private Thread dateAndTimeThread = null;
    RelativeLayout addButton = null;
    Activity activity = null;

    ImageView armImage = null;
    ImageView positionImage = null;

    /**
     * Views must be looked up before their properties are set, so the layout must already be
     * inflated; a missing picker, label or icon surfaces as a NullPointerException in
     * setViewsProperties.
     */
    public AddEditBloodPressureManagement(Activity context) {
        this.activity = context;
        initializateViews();
        setViewsProperties();
    }

    private void initializateViews() {
        systolicNumberPicker = activity.findViewById(R.id.systolic_value);
        diastolicNumberPicker = activity.findViewById(R.id.diastolic_value);
        pulsNumberPicker = activity.findViewById(R.id.puls_value);

        dateTextViev = activity.findViewById(R.id.date_value);
        timeTextViev = activity.findViewById(R.id.time_value);
        commentEditText = activity.findViewById(R.id.comment_value);
        addButton = activity.findViewById(R.id.add_record_layout);

        armImage = activity.findViewById(R.id.arm_imageview);
        positionImage = activity.findViewById(R.id.position_imageview);
    }

    /**
     * Each picker gets its range, wraps around when scrolled past an end, and starts at the ideal
     * value from AppStateConstants.
     */
    private void setViewsProperties() {
        systolicNumberPicker.setMaxValue(AppStateConstants.SYSTOLIC_MAX);
        systolicNumberPicker.setMinValue(AppStateConstants.SYSTOLIC_MIN);
        systolicNumberPicker.setWrapSelectorWheel(true);
        systolicNumberPicker.setValue(AppStateConstants.SYSTOLIC_IDEAL);

        diastolicNumberPicker.setMinValue(AppStateConstants.DIASTOLIC_MIN);
        diastolicNumberPicker.setMaxValue(AppStateConstants.DIASTOLIC_MAX);
        diastolicNumberPicker.setWrapSelectorWheel(true);
        diastolicNumberPicker.setValue(AppStateConstants.DIASTOLIC_IDEAL);

        pulsNumberPicker.setMaxValue(AppStateConstants.PULSE_MAX);
        pulsNumberPicker.setMinValue(AppStateConstants.PULSE_MIN);
        pulsNumberPicker.setWrapSelectorWheel(true);
        pulsNumberPicker.setValue(AppStateConstants.PULSE_IDEAL);

        // Labels start at the current clock and the icons at the stored preferences, not at the
        // committed arm and position fields.
        setTimeViews(false);
        setDateViews(false);
        setArmPositionSelectionImageViews(true);
    }

    /**
     * With true the icons follow the stored default arm and position, with false the committed
     * fields. Any arm other than LEFT shows the right hand, and any position other than LYING or
     * SITTING, including null, shows standing.
     */
    public void setArmPositionSelectionImageViews(boolean useDefault) {
        if(useDefault) {
            if (SharedPreferencesManager.getDefaulArm(activity) == Arm.LEFT) {
                armImage.setImageResource(ResourceConstants.getLeftHandImage());
            } else {
                armImage.setImageResource(ResourceConstants.getRightHandImage());
            }
            if (SharedPreferencesManager.getDefaulPosition(activity) == Position.LYING) {
                positionImage.setImageResource(ResourceConstants.getPositionLyingImage());
            } else if (SharedPreferencesManager.getDefaulPosition(activity) == Position.SITTING) {
                positionImage.setImageResource(ResourceConstants.getPositionSittingImage());
            } else {
                positionImage.setImageResource(ResourceConstants.getPositionStandingImage());
            }
        }
        else{
            if (selectedArm == Arm.LEFT) {
                armImage.setImageResource(ResourceConstants.getLeftHandImage());
            } else {
                armImage.setImageResource(ResourceConstants.getRightHandImage());
            }
            if (selecPosition == Position.LYING) {
                positionImage.setImageResource(ResourceConstants.getPositionLyingImage());
            } else if (selecPosition == Position.SITTING) {
                positionImage.setImageResource(ResourceConstants.getPositionSittingImage());
            } else {
                positionImage.setImageResource(ResourceConstants.getPositionStandingImage());
            }
        }
    }

    /**
     * False shows the current time; true shows changedDate, and leaves the label untouched when
     * changedDate is null.
     */
    public void setTimeViews(boolean useCustomDate){
        if (!useCustomDate){
            timeTextViev.setText(DateAndTimeUtils.getCurrentTimeString());
        }
        else
        {
            if (changedDate != null){
                timeTextViev.setText(DateAndTimeUtils.getTimeInLocaleFormat(changedDate));
            }
        }
    }

    /**
     * Every second the thread posts a refresh to the UI thread, since views may only be changed
     * there. The refresh always passes false, so a custom date on the labels is replaced by the
     * current one unless the thread has been stopped.
     */
    public void setDateChangeThread(){
        dateAndTimeThread = new Thread(){
            @Override
            public void run() {
                try {
                    // An interrupt during sleep raises InterruptedException, which the empty catch
                    // turns into a normal exit; one between sleeps ends the loop at this check. A
                    // refresh already posted may still run once.
                    while(!isInterrupted()){
                        Thread.sleep(1000);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setDateViews(false);
                                setTimeViews(false);
                            }
                        });
                    }
                } catch (InterruptedException e) {
                }
            }
        };
        dateAndTimeThread.start();
    }

    public void disableDateChangeThread(){
        // No-op if no thread was ever started; only the most recently started thread is referenced
        // here.
        if (dateAndTimeThread != null){
            dateAndTimeThread.interrupt();
        }
    }

    public void setDateViews(boolean useCustomDate){
        if (!useCustomDate){
            dateTextViev.setText(DateAndTimeUtils.getCurrentDateString());
        }
        else
        {
            if (changedDate != null){
                dateTextViev.setText(DateAndTimeUtils.getDateInLocaleFormat(changedDate, false));
            }
        }
    }

    public String getCommentText(){
        return commentEditText.getText().toString();
    }

    public void setCommentEditText(String text) {
        commentEditText.setText(text);
    }

    public DateAndTimeUtils.MyCustomDate getChangedDate() {
        return changedDate;
    }

    public void eraseChangedDate() {
        this.changedDate = null;
    }

    public void createNewChangedDate(){
        changedDate = new DateAndTimeUtils.MyCustomDate();
    }

    public ColorChangeableNumberPicker getSystolicNumberPicker() {
        return systolicNumberPicker;
    }

    public ColorChangeableNumberPicker getDiastolicNumberPicker() {
        return diastolicNumberPicker;
    }

    public ColorChangeableNumberPicker getPulseNumberPicker() {
        return pulsNumberPicker;
    }

    /**
     * Builds a fresh record from the picker values and comment, the committed arm and position
     * (never the temp picks), and either the current date or changedDate converted to its stored
     * string form.
     */
    public BloodPressureRecord getVauesFromViews(){
        BloodPressureRecord newRecord = new BloodPressureRecord();
        newRecord.Systolic = systolicNumberPicker.getValue();
        newRecord.Diastolic = diastolicNumberPicker.getValue();
        newRecord.Pulse = pulsNumberPicker.getValue();
        newRecord.Comment = commentEditText.getText().toString();
        newRecord.Arm = selectedArm;
        newRecord.Position = selecPosition;
        if(changedDate == null){
            newRecord.Date = DateAndTimeUtils.getCurrentDate();
        }
        else {
            newRecord.Date = DateAndTimeUtils.convertCustomDateToString(changedDate);
        }
        return newRecord;
    }

    public void hideAddButton() {
        // Layouts without the add button yield null from findViewById, so this is a no-op there.
        if(addButton != null){
            addButton.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces changedDate with the parsed form of a stored date string, so later calls to
     * getVauesFromViews keep that date instead of the current one.
     */
    public void setDateFromString(String date) {
        createNewChangedDate();
        this.changedDate = DateAndTimeUtils.contertStringToMyCustomDate(date);
    }

    public Arm getSelectedArm() {
        return selectedArm;
    }

    public Position getSelecPosition() {
        return selecPosition;
    }

    public void setSelectedArm(Arm arm) {
        this.selectedArm = arm;
    }

    public void setSelectedPosition(Position position) {
        this.selecPosition = position;
    }

    public Arm getSelectedArmTemp() {
        return selectedArmTemp;
    }

    public Position getSelecPositionTemp() {
        return selecPositionTemp;
    }

    /**
     * Also flags the arm as changed so finalizeArmPosition commits it.
     */
    public void setSelectedArmTemp(Arm arm) {
        this.selectedArmTemp = arm;
        armChanged = true;
    }

    public void setSelectedPositionTemp(Position position) {
        this.selecPositionTemp = position;
        positionChanged = true;
    }

    /**
     * Commits only the flagged picks, clears the flags, then resets both temps to the committed
     * values so the next dialog starts from them. Example: committed LEFT and SITTING, dialog
     * picks RIGHT only: selectedArm becomes RIGHT, position stays SITTING, temps become RIGHT and
     * SITTING.
     */
    public void finalizeArmPosition(){
        if (armChanged){
            selectedArm = selectedArmTemp;
        }
        if(positionChanged){
            selecPosition = selecPositionTemp;
        }
        armChanged = false;
        positionChanged = false;
        selecPositionTemp = selecPosition;
        selectedArmTemp = selectedArm;
    }

    /**
     * Drops pending picks by clearing the flags only; the temp fields keep the cancelled picks
     * until a setter or finalizeArmPosition overwrites them.
     */
    public void cancelArmPositionSet(){
        armChanged = false;
        positionChanged = false;
    }
}
