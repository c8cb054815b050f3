/*
 * Exports blood pressure records to an .xls workbook with the jxl library. The caller constructs
 * it with a temp flag and file name, calls open to create a workbook with one sheet named Export,
 * and passes a cursor to fillExcelFile. Last comes close, which writes the workbook to disk; being
 * Closeable, it fits try-with-resources. fillExcelFile puts a bold caption row at row 0 and one
 * data row per cursor row below it, tracking the current cell with nextColumn and nextRow.
 */
package randomapp.cz.bloodpressure.managers;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.Locale;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.UnderlineStyle;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import randomapp.cz.bloodpressure.R;
import randomapp.cz.bloodpressure.constants.AppStateConstants;
import randomapp.cz.bloodpressure.database.BloodPressureContract.BloodPressureEntry;
import randomapp.cz.bloodpressure.utils.DateAndTimeUtils;

/**
 * This class manages exporting data from app to Excel format. It holds methods needed for exporting data.
 */
public class SaveExcelFileManager implements Closeable {
  /**
   * Each instance has its own formats, as jxl binds a format to the first workbook that writes it:
   * 10pt Times, bold for the header captions.
   */
  private final WritableCellFormat captionFormat =
      new WritableCellFormat(
          new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false,
              UnderlineStyle.NO_UNDERLINE));
  /**
   * Plain 10pt Times is used for every data cell, text and numbers alike.
   */
  private final WritableCellFormat dataFormat =
      new WritableCellFormat(new WritableFont(WritableFont.TIMES, 10));
  /**
   * excelSheet and workbook stay null until open runs, so calling fillExcelFile or close first
   * throws NullPointerException.
   */
  private WritableSheet excelSheet;
  private WritableWorkbook workbook;
  private Context context;
  /**
   * The cell counters; nextRow starts at 1 because row 0 holds the header.
   */
  private int nextColumn = 0;
  private int nextRow = 1;
  private File exportFile;

  /**
   * Only the target path is chosen here; the directory is not created and must already exist when
   * open creates the workbook file.
   */
  public SaveExcelFileManager(Context context, boolean temp, String fileName) {
    if (temp)
      exportFile = new File(AppStateConstants.TEMP_DIRECTORY_PATH, fileName + ".xls");
    else exportFile = new File(AppStateConstants.DIRECTORY_PATH, fileName + ".xls");
    this.context = context;
  }

  public void open() throws IOException {
    WorkbookSettings wbSettings = new WorkbookSettings();

    // The workbook locale is fixed rather than taken from the device.
    wbSettings.setLocale(new Locale("en", "EN"));

    workbook = Workbook.createWorkbook(exportFile, wbSettings);
    workbook.createSheet("Export", 0);
    excelSheet = workbook.getSheet(0);
  }

  @Override public void close() throws IOException {
    try {
      // jxl holds cells in memory until write, so write must come before close. The WriteException
      // is wrapped because Closeable.close may only throw IOException.
      workbook.write();
      workbook.close();
    } catch (WriteException e) {
      throw new IOException("Close excel file failed.", e);
    }
  }

  /**
   * insertHeader leaves nextColumn at 7. Each cursor row resets it to 0, is written at nextRow,
   * and then nextRow advances, so three cursor rows land in sheet rows 1, 2 and 3. The method
   * returns the path as the File was constructed.
   */
  public String fillExcelFile(Cursor c) throws WriteException {
    insertHeader();
    while (c.moveToNext()) {
      nextColumn = 0;
      addRowToExcel(c);
      nextRow++;
    }

    // These scan requests are sent before close has written the workbook contents to the file.
    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
    Uri contentUri = Uri.fromFile(exportFile);
    mediaScanIntent.setData(contentUri);
    context.sendBroadcast(mediaScanIntent);

    context.sendBroadcast(
        new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(exportFile)));

    MediaScannerConnection.scanFile(context, new String[] { exportFile.getAbsolutePath() }, null,
        null);

    return exportFile.toString();
  }

  /**
   * String values become text Label cells and the Integer overload below makes numeric cells. int
   * arguments reach the Integer overload through autoboxing, since there is no int overload.
   */
  private void setData(int column, int row, String data)
      throws RowsExceededException, WriteException {
    Label label = new Label(column, row, data, dataFormat);
    excelSheet.addCell(label);
  }

  private void setData(int column, int row, Integer data) throws WriteException, RowsExceededException {
    jxl.write.Number number = new jxl.write.Number(column, row, data.intValue(), dataFormat);
    excelSheet.addCell(number);
  }

  /**
   * Fills columns 0 to 6 of nextRow in header order: three numbers, then the stored date text
   * unchanged, the arm and position words, and the comment.
   */
  private void addRowToExcel(Cursor cursor) throws WriteException {
    int systolicValue = cursor.getInt(cursor.getColumnIndex(BloodPressureEntry.COLUMN_NAME_SYSTOLIC));
    int diastolicValue = cursor.getInt(cursor.getColumnIndex(BloodPressureEntry.COLUMN_NAME_DIASTOLIC));
    int pulsValue = cursor.getInt(cursor.getColumnIndex(BloodPressureEntry.COLUMN_NAME_PULSE));
    int arm = cursor.getInt(cursor.getColumnIndex(BloodPressureEntry.COLUMN_NAME_HAND));
    int position = cursor.getInt(cursor.getColumnIndex(BloodPressureEntry.COLUMN_NAME_BODY_POSITION));
    String dateValue = cursor.getString(cursor.getColumnIndex(BloodPressureEntry.COLUMN_NAME_DATE));
    String comment = cursor.getString(cursor.getColumnIndex(BloodPressureEntry.COLUMN_NAME_COMMENT));

    setData(nextColumn, nextRow, systolicValue);
    nextColumn++;
    setData(nextColumn, nextRow, diastolicValue);
    nextColumn++;
    setData(nextColumn, nextRow, pulsValue);
    nextColumn++;
    setData(nextColumn, nextRow, dateValue);
    nextColumn++;
    setData(nextColumn, nextRow, armToString(arm));
    nextColumn++;
    setData(nextColumn, nextRow, positionToString(position));
    nextColumn++;
    setData(nextColumn, nextRow, comment);
  }

  private void setCaption(int column, int row, String s) throws RowsExceededException, WriteException {
    Label label = new Label(column, row, s, captionFormat);
    excelSheet.addCell(label);
  }

  /**
   * Captions always go to row 0 but start at nextColumn, so this relies on nextColumn being 0, as
   * it is on a new instance.
   */
  private void insertHeader() throws RowsExceededException, WriteException {
    setCaption(nextColumn, 0, context.getString(R.string.export_column_systolic));
    nextColumn++;
    setCaption(nextColumn, 0, context.getString(R.string.export_column_diastolic));
    nextColumn++;
    setCaption(nextColumn, 0, context.getString(R.string.export_column_pulse));
    nextColumn++;
    setCaption(nextColumn, 0, context.getString(R.string.export_column_date));
    nextColumn++;
    setCaption(nextColumn, 0, context.getString(R.string.export_column_arm));
    nextColumn++;
    setCaption(nextColumn, 0, context.getString(R.string.export_column_position));
    nextColumn++;
    setCaption(nextColumn, 0, context.getString(R.string.export_column_comment));
    nextColumn++;
  }

  /**
   * Parses the stored date string and formats its date part in the device locale; getTime does the
   * same for the time part.
   */
  private String getDate(String date) {

    return DateAndTimeUtils.getDateInLocaleFormat(
        DateAndTimeUtils.contertStringToMyCustomDate(date), true);
  }

  private String getTime(String date) {
    DateAndTimeUtils.MyCustomDate d = DateAndTimeUtils.contertStringToMyCustomDate(date);
    return DateAndTimeUtils.getTimeInLocaleFormat(d);
  }

  /**
   * Any value other than LEFT_ARM is written as the right hand.
   */
  private String armToString(int arm) {
    return (arm == AppStateConstants.LEFT_ARM) ? context.getString(R.string.export_left_hand)
        : context.getString(R.string.export_right_hand);
  }

  /**
   * An unknown position code gives an empty string, which becomes an empty text cell.
   */
  private String positionToString(int position) {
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
