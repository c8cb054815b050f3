/*
 * Lets the user edit or delete one stored blood-pressure reading, picked by a row id carried in
 * the launching intent. onCreate builds the shared form through the manager and hooks the three
 * pickers so that touching them sets per-field change flags. onResume loads the row into the form
 * once, and the date, time and arm/position dialogs write into the manager's state and set their
 * own flags. The update menu action writes back only the flagged fields, plus the comment when its
 * text differs from the loaded one. Update and delete each finish with an outcome code in the
 * result intent.
 */
package randomapp.cz.bloodpressure;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import randomapp.cz.bloodpressure.constants.AppStateConstants;
import randomapp.cz.bloodpressure.database.BloodPressureContract.BloodPressureEntry;
import randomapp.cz.bloodpressure.database.BloodPressureDatabaseInterface;
import randomapp.cz.bloodpressure.dataholders.Arm;
import randomapp.cz.bloodpressure.dataholders.Position;
import randomapp.cz.bloodpressure.managers.AddEditBloodPressureManagement;
import randomapp.cz.bloodpressure.managers.AddsManagement;
import randomapp.cz.bloodpressure.managers.ArmAndPositionDialogManager;
import randomapp.cz.bloodpressure.utils.DateAndTimeUtils;
import randomapp.cz.bloodpressure.utils.UncaughtExceptionRegistration;

public class EditBloodPressureActivity extends AppCompatActivity {

	/**
	 * Created in onCreate and used by every later method. It holds the pickers, the comment, the
	 * chosen date and the committed and temporary arm and position selections.
	 */
	AddEditBloodPressureManagement manager = null;

	/**
	 * Each flag records that the user touched the matching field. updateRecord writes only flagged
	 * columns, so an untouched field keeps its stored value.
	 */
	boolean systolicChanged = false;
	boolean diastolicChanged = false;
	boolean pulseChanged = false;
	boolean dateOrTimeChanged = false;
	boolean armChanged = false;
	boolean positionChanged = false;

	/**
	 * Comment text as loaded from the row. updateRecord compares the current text with it instead
	 * of using a flag. If no row is loaded it stays empty, so any non-empty comment counts as a
	 * change.
	 */
	String comment = "";
	/**
	 * -1 is the default when the intent carries no id. onResume then loads nothing.
	 */
	long rowID = -1;
	/**
	 * Set after the first successful load so later resumes skip reloading.
	 */
	boolean loaded = false;
	AddsManagement addsManagement = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_blood_pressure);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		rowID = getIntent().getLongExtra(AppStateConstants.INTENT_ROWID, -1);

		this.manager = new AddEditBloodPressureManagement(this);
		// Saving goes through the options menu in this screen, so the manager's add button is
		// hidden.
		manager.hideAddButton();

		// Both a value change and any scroll state change set the flag. A scroll that settles back
		// on the same value therefore still marks the field, and it will be written.
		manager.getSystolicNumberPicker().setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				systolicChanged = true;
			}
		});

		manager.getSystolicNumberPicker().setOnScrollListener(new NumberPicker.OnScrollListener() {

			@Override
			public void onScrollStateChange(NumberPicker view, int scrollState) {
				systolicChanged = true;
			}
		});
		manager.getDiastolicNumberPicker().setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				diastolicChanged = true;
			}
		});
		manager.getDiastolicNumberPicker().setOnScrollListener(new NumberPicker.OnScrollListener() {
			@Override
			public void onScrollStateChange(NumberPicker view, int scrollState) {
				diastolicChanged = true;
			}
		});
		manager.getPulseNumberPicker().setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				pulseChanged = true;
			}
		});
		manager.getPulseNumberPicker().setOnScrollListener(new NumberPicker.OnScrollListener() {
			@Override
			public void onScrollStateChange(NumberPicker view, int scrollState) {
				pulseChanged = true;
			}
		});
		addsManagement = new AddsManagement(this, false, false);

		UncaughtExceptionRegistration.registerUncaughtExceptionHandler(this, this);
	}

	/**
	 * Reads the row for id and copies only the first result into the form. When the cursor is
	 * empty, the pickers fall back to the ideal values instead. If reading any column throws, the
	 * trace is printed and the form stays partly filled, with views set before the failure kept.
	 */
	private void loadAndSetPressureFromDatabase(long id) {

		Cursor c = BloodPressureDatabaseInterface.getBloodPressuresFromDatabase(this, id);

		if (c.getCount() > 0) {
			c.moveToFirst();

			try {
				int systolic = c.getInt(c.getColumnIndex(BloodPressureEntry.COLUMN_NAME_SYSTOLIC));
				int diastolic = c.getInt(c.getColumnIndex(BloodPressureEntry.COLUMN_NAME_DIASTOLIC));
				int puls = c.getInt(c.getColumnIndex(BloodPressureEntry.COLUMN_NAME_PULSE));
				int hand = c.getInt(c.getColumnIndex(BloodPressureEntry.COLUMN_NAME_HAND));

				int position = c.getInt(c.getColumnIndex(BloodPressureEntry.COLUMN_NAME_BODY_POSITION));
				String comment = c.getString(c.getColumnIndex(BloodPressureEntry.COLUMN_NAME_COMMENT));
				String date = c.getString(c.getColumnIndex(BloodPressureEntry.COLUMN_NAME_DATE));

				manager.getSystolicNumberPicker().setValue(systolic);
				manager.getDiastolicNumberPicker().setValue(diastolic);
				manager.getPulseNumberPicker().setValue(puls);
				// Kept so updateRecord can tell whether the comment was edited.
				this.comment = comment;

				manager.setCommentEditText(comment);
				// The stored date string is parsed into the manager's date, and then the date and
				// time views are refreshed from it.
				manager.setDateFromString(date);
				manager.setDateViews(true);
				manager.setTimeViews(true);

				// Any hand value other than LEFT_ARM is shown as the right arm.
				if (hand == AppStateConstants.LEFT_ARM) {
					manager.setSelectedArm(Arm.LEFT);
				} else {
					manager.setSelectedArm(Arm.RIGHT);
				}

				// Any position code other than lying or sitting is shown as standing.
				if (position == AppStateConstants.POSITION_LYING) {
					manager.setSelectedPosition(Position.LYING);
				} else if (position == AppStateConstants.POSITION_SITTING) {
					manager.setSelectedPosition(Position.SITTING);
				} else {
					manager.setSelectedPosition(Position.STANDING);
				}
				// Refreshes the arm and position images on the main form after the selection was
				// set from the row.
				manager.setArmPositionSelectionImageViews(false);
			} catch (Exception e) {
				e.printStackTrace();

			}

		} else {
			manager.getSystolicNumberPicker().setValue(AppStateConstants.SYSTOLIC_IDEAL);
			manager.getDiastolicNumberPicker().setValue(AppStateConstants.DIASTOLIC_IDEAL);
			manager.getPulseNumberPicker().setValue(AppStateConstants.PULSE_IDEAL);
		}
		c.close();
	}

	@Override
	protected void onResume() {
		// The row is loaded on the first resume only, so edits not yet saved survive leaving and
		// returning to the screen.
		if (rowID != -1 && !loaded) {
			loadAndSetPressureFromDatabase(rowID);
			loaded = true;
		}
		super.onResume();
	}

	/**
	 * The View parameter fits a click handler. Passing false for isFirstTime keeps the dialog's
	 * cancel button, and true lets the dialog be dismissed by back or outside touch.
	 */
	public void openArmAndPositionDialog(View v) {
		createArmAndPositionDialog(getString(R.string.dialog_text_choose_arm_and_position), false,
				true);

	}

	public void openDateDialog(View v) {
		this.createDateDialog();
	}

	public void openTimeDialog(View v) {

		this.createTimeDialog();
	}

	/**
	 * The picker is prefilled only when year, month and day are all set, with -1 meaning unset.
	 * Otherwise it shows its own default.
	 */
	private void createDateDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_date_layout);
		dialog.setCancelable(true);

		if (manager.getChangedDate() != null) {
			if (manager.getChangedDate().Year != -1 && manager.getChangedDate().Month != -1 &&
					manager.getChangedDate().Day != -1) {
				DatePicker datePicker = dialog.findViewById(R.id.datePicker1);

				// The stored month is 1-based while DatePicker months are 0-based, so a stored 3
				// (March) is passed as 2. The OK handler adds the 1 back.
				datePicker.updateDate(manager.getChangedDate().Year, manager.getChangedDate().Month - 1,
						manager.getChangedDate().Day);
			}
		}

		RelativeLayout ok = dialog.findViewById(R.id.ok_container);
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Creates the manager's date when none exists yet, so OK works even if no date was
				// loaded.
				if (manager.getChangedDate() == null) {
					manager.createNewChangedDate();
				}
				DatePicker datePicker = dialog.findViewById(R.id.datePicker1);

				manager.getChangedDate().Day = datePicker.getDayOfMonth();
				manager.getChangedDate().Month = datePicker.getMonth() + 1;
				manager.getChangedDate().Year = datePicker.getYear();


				manager.disableDateChangeThread();

				manager.setDateViews(true);
				// Date and time share this one flag, and updateRecord writes the whole date string
				// from the manager's date when it is set.
				dateOrTimeChanged = true;

				dialog.dismiss();
			}
		});

		RelativeLayout cancel = dialog.findViewById(R.id.cancel_container);
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel dismisses without touching the manager or the flag, so the earlier date
				// stays.
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	private void createTimeDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_time_layout);
		dialog.setCancelable(true);

		TimePicker timePicker = dialog.findViewById(R.id.timePicker1);
		// Shows 24-hour time. The picker is prefilled only when both hours and minutes are set, so
		// a date with unset time opens at the picker's default.
		timePicker.setIs24HourView(true);

		if (manager.getChangedDate() != null) {
			if (manager.getChangedDate().Hours != -1 && manager.getChangedDate().Minutes != -1) {
				timePicker.setCurrentHour(manager.getChangedDate().Hours);
				timePicker.setCurrentMinute(manager.getChangedDate().Minutes);
			}
		}

		RelativeLayout ok = dialog.findViewById(R.id.ok_container);
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (manager.getChangedDate() == null) {
					manager.createNewChangedDate();
				}

				TimePicker timePicker = dialog.findViewById(R.id.timePicker1);

				// The OK handler copies hours and minutes into the manager's date, which may have
				// just been created, and then refreshes the time views.
				manager.getChangedDate().Hours = timePicker.getCurrentHour();
				manager.getChangedDate().Minutes = timePicker.getCurrentMinute();

				manager.disableDateChangeThread();
				dateOrTimeChanged = true;
				manager.setTimeViews(true);

				dialog.dismiss();
			}
		});

		RelativeLayout cancel = dialog.findViewById(R.id.cancel_container);
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Opens the dialog already highlighting the committed arm and position. Each tap writes only
	 * the temporary selection and recolours the choices. OK makes the temporary choice the
	 * committed one, while cancel hands back to the manager through cancelArmPositionSet.
	 * isFirstTime hides cancel, which forces a choice through OK.
	 */
	private void createArmAndPositionDialog(String title, boolean isFirstTime, boolean isCancelable) {

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_choose_arm_position);
		dialog.setCancelable(isCancelable);

		final RelativeLayout leftArm = dialog.findViewById(R.id.choose_left_arm);
		final RelativeLayout rightArm = dialog.findViewById(R.id.choose_right_arm);
		final RelativeLayout standing = dialog.findViewById(R.id.choose_standing);
		final RelativeLayout sitting = dialog.findViewById(R.id.choose_sitting);
		final RelativeLayout lying = dialog.findViewById(R.id.choose_lying);

		final TextView leftArmTextView = dialog.findViewById(R.id.left_arm_textview);
		final TextView rightArmTextView = dialog.findViewById(R.id.right_arm_textview);
		final TextView sittingPositionTextView = dialog.findViewById(R.id.position_sitting_textview);
		final TextView standingPositionTextView = dialog.findViewById(R.id.position_standing_textview);
		final TextView lyingPositionTextView = dialog.findViewById(R.id.position_lying_textview);

		final ImageView leftArmImageView = dialog.findViewById(R.id.image_left);
		final ImageView rightArmImageView = dialog.findViewById(R.id.image_right);
		final ImageView lyingImageView = dialog.findViewById(R.id.image_lying);
		final ImageView standingImageView = dialog.findViewById(R.id.image_standing);
		final ImageView sittingImageView = dialog.findViewById(R.id.image_sitting);

		ArmAndPositionDialogManager.setArmColor(this, manager.getSelectedArm(), leftArmTextView, rightArmTextView);
		ArmAndPositionDialogManager.setArmImages(manager.getSelectedArm(), leftArmImageView, rightArmImageView);

		ArmAndPositionDialogManager.setPositionTextColor(this, manager.getSelecPosition(), lyingPositionTextView,
				sittingPositionTextView, standingPositionTextView);
		ArmAndPositionDialogManager.setPositionImages(manager.getSelecPosition(), lyingImageView, sittingImageView,
				standingImageView);

		leftArm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				manager.setSelectedArmTemp(Arm.LEFT);
				// The flag is set on any tap, even a re-tap of the current arm. It stays set if
				// the dialog is then cancelled, and updateRecord then writes whatever arm is
				// committed.
				armChanged = true;
				ArmAndPositionDialogManager.setArmColor(EditBloodPressureActivity.this,
						manager.getSelectedArmTemp(), leftArmTextView, rightArmTextView);

				ArmAndPositionDialogManager.setArmImages(manager.getSelectedArmTemp(), leftArmImageView,
						rightArmImageView);
			}
		});

		rightArm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				armChanged = true;
				manager.setSelectedArmTemp(Arm.RIGHT);
				ArmAndPositionDialogManager.setArmColor(EditBloodPressureActivity.this,
						manager.getSelectedArmTemp(), leftArmTextView, rightArmTextView);

				ArmAndPositionDialogManager.setArmImages(manager.getSelectedArmTemp(), leftArmImageView,
						rightArmImageView);
			}
		});

		lying.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// As with arms, any position tap sets the flag whether or not the dialog is later
				// confirmed.
				positionChanged = true;
				manager.setSelectedPositionTemp(Position.LYING);
				ArmAndPositionDialogManager.setPositionTextColor(EditBloodPressureActivity.this,
						manager.getSelecPositionTemp(), lyingPositionTextView, sittingPositionTextView,
						standingPositionTextView);
				ArmAndPositionDialogManager.setPositionImages(manager.getSelecPositionTemp(), lyingImageView,
						sittingImageView, standingImageView);

			}
		});

		standing.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				positionChanged = true;
				manager.setSelectedPositionTemp(Position.STANDING);
				ArmAndPositionDialogManager.setPositionTextColor(EditBloodPressureActivity.this,
						manager.getSelecPositionTemp(), lyingPositionTextView, sittingPositionTextView,
						standingPositionTextView);
				ArmAndPositionDialogManager.setPositionImages(manager.getSelecPositionTemp(), lyingImageView,
						sittingImageView, standingImageView);
			}
		});

		sitting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				positionChanged = true;
				manager.setSelectedPositionTemp(Position.SITTING);
				ArmAndPositionDialogManager.setPositionTextColor(EditBloodPressureActivity.this,
						manager.getSelecPositionTemp(), lyingPositionTextView, sittingPositionTextView,
						standingPositionTextView);

				ArmAndPositionDialogManager.setPositionImages(manager.getSelecPositionTemp(), lyingImageView,
						sittingImageView, standingImageView);

			}
		});

		RelativeLayout ok = dialog.findViewById(R.id.ok_container);
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Commits the temporary choices before the main form's images are refreshed, so
				// the form shows the confirmed selection.
				manager.finalizeArmPosition();
				manager.setArmPositionSelectionImageViews(false);
				dialog.dismiss();
			}
		});

		RelativeLayout cancel = dialog.findViewById(R.id.cancel_container);

		// Only the first-time case hides cancel. From openArmAndPositionDialog it is always false,
		// so cancel is wired here.
		if (isFirstTime) {
			cancel.setVisibility(View.GONE);

		} else {
			cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					manager.cancelArmPositionSet();
					dialog.dismiss();
				}
			});
		}

		dialog.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.menu_edit, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Delete only opens a confirmation dialog, while update saves at once and finishes. Other
		// items fall through to the superclass.
		boolean response = true;
		int id = item.getItemId();

		if (id == R.id.action_delete) {
			this.createDeleteDialog(getString(R.string.dialog_text_delete_record_title),
					getString(R.string.dialog_text_delete_record_text));
		} else if (id == R.id.action_update) {
			this.updateRecord();
		} else {
			response = super.onOptionsItemSelected(item);
		}
		return response;
	}

	/**
	 * Builds a partial row from the flags. For example, if the user only scrolled the pulse picker
	 * and tapped the left arm, values holds just the pulse picker's value and LEFT_ARM, and only
	 * those two columns are updated.
	 */
	private void updateRecord() {
		ContentValues values = new ContentValues();

		if (systolicChanged) {
			values.put(BloodPressureEntry.COLUMN_NAME_SYSTOLIC, manager.getSystolicNumberPicker().getValue());
		}

		if (diastolicChanged) {
			values.put(BloodPressureEntry.COLUMN_NAME_DIASTOLIC, manager.getDiastolicNumberPicker().getValue());
		}

		if (pulseChanged) {
			values.put(BloodPressureEntry.COLUMN_NAME_PULSE, manager.getPulseNumberPicker().getValue());
		}

		if (dateOrTimeChanged) {
			values.put(BloodPressureEntry.COLUMN_NAME_DATE, DateAndTimeUtils.convertCustomDateToString(manager.getChangedDate()));
		}

		// Compared as text rather than by flag. For example, clearing a loaded comment gives an
		// empty string that differs from it, so the empty comment is written.
		if (!manager.getCommentText().equals(comment)) {
			values.put(BloodPressureEntry.COLUMN_NAME_COMMENT, manager.getCommentText());
		}

		if (armChanged) {
			// Anything other than Arm.LEFT is written as the right arm.
			if (manager.getSelectedArm() == Arm.LEFT) {
				values.put(BloodPressureEntry.COLUMN_NAME_HAND, AppStateConstants.LEFT_ARM);
			} else {
				values.put(BloodPressureEntry.COLUMN_NAME_HAND, AppStateConstants.RIGHT_ARM);
			}
		}
		if (positionChanged) {
			// Here the fallback for an unmatched position is sitting, while loading falls back to
			// standing.
			if (manager.getSelecPosition() == Position.LYING) {
				values.put(BloodPressureEntry.COLUMN_NAME_BODY_POSITION, AppStateConstants.POSITION_LYING);
			} else if (manager.getSelecPosition() == Position.STANDING) {
				values.put(BloodPressureEntry.COLUMN_NAME_BODY_POSITION, AppStateConstants.POSITION_STANDING);
			} else {
				values.put(BloodPressureEntry.COLUMN_NAME_BODY_POSITION, AppStateConstants.POSITION_SITTING);
			}
		}

		Intent intent = new Intent();

		// With nothing changed the database is not called at all, and the result reports not
		// updated, the same as a failed update.
		if (values.size() > 0) {
			if (BloodPressureDatabaseInterface.updateBloodPressure(this, values, rowID)) {
				intent.putExtra(AppStateConstants.INTENT_ACTION, AppStateConstants.INTENT_UPDATED);
			} else {
				intent.putExtra(AppStateConstants.INTENT_ACTION, AppStateConstants.INTENT_NOT_UPDATED);
			}
		} else {
			intent.putExtra(AppStateConstants.INTENT_ACTION, AppStateConstants.INTENT_NOT_UPDATED);
		}

		// The result code is always RESULT_OK. The caller reads INTENT_ACTION to learn whether the
		// row was updated.
		this.setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Deletes the row for rowID and reports deleted or not deleted through INTENT_ACTION, again
	 * with RESULT_OK, and then finishes.
	 */
	private void deleteRecord() {
		Intent intent = new Intent();

		if (BloodPressureDatabaseInterface.deleteBloodPressure(this, rowID)) {
			intent.putExtra(AppStateConstants.INTENT_ACTION, AppStateConstants.INTENT_DELETED);
		} else {
			intent.putExtra(AppStateConstants.INTENT_ACTION, AppStateConstants.INTENT_NOT_DELETED);
		}

		this.setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Shows a confirmation with the given title and text. OK runs deleteRecord, which sets the
	 * result and finishes the activity before the dialog is dismissed. Cancel only closes the
	 * dialog.
	 */
	private void createDeleteDialog(String title, String subtitle) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_delete_layout);
		dialog.setCancelable(true);

		TextView dialogTitle = dialog.findViewById(R.id.delete_dialog_title);
		dialogTitle.setText(title);

		TextView text = dialog.findViewById(R.id.delete_text);
		text.setText(subtitle);

		RelativeLayout ok = dialog.findViewById(R.id.ok_container);
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				deleteRecord();
				dialog.dismiss();
			}
		});

		RelativeLayout cancel = dialog.findViewById(R.id.cancel_container);
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}
}
