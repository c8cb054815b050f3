/*
 * Formats and parses date and time text for storage and display. Stored timestamps use
 * DATE_FORMAT: contertStringToMyCustomDate splits that text into a MyCustomDate by fixed character
 * positions, and convertCustomDateToString builds it back, filling fields left at -1 from the
 * current clock. The display methods pick a layout from the default locale, using a day-first,
 * 24-hour form unless an English locale selects month/day or am/pm.
 */
package randomapp.cz.bloodpressure.utils;

import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import randomapp.cz.bloodpressure.constants.AppStateConstants;

public class DateAndTimeUtils {
	
	/**
	 * Timestamp layout read by position and written field by field. Its offsets put the year at
	 * 0-3, month at 5-6, day at 8-9, hour at 11-12 and minutes at 14-15.
	 */
	public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Holds the same fields as DATE_FORMAT, separated only by hyphens, so the result has no spaces
	 * or colons.
	 */
	public static final String DATE_FORMAT_FOR_FILE = "yyyy-MM-dd-HH-mm-ss";
	
	public static String getCurrentDate() {
		 Calendar c = Calendar.getInstance();	 
		 SimpleDateFormat df = new SimpleDateFormat(DATE_FORMAT);
		 return df.format(c.getTime()); 
	}
	
	public static String getCurrentDateForFile() {
		 Calendar c = Calendar.getInstance();	 
		 SimpleDateFormat df = new SimpleDateFormat(DATE_FORMAT_FOR_FILE);
		 return df.format(c.getTime()); 
	}
	
	public static String getCurrentTimeString() {
		 Date datum = Calendar.getInstance().getTime(); 
		 String pattern = "kk:mm";
		 return DateFormat.format(pattern, datum).toString();
	}
	
	public static String getCurrentDateString() {
		 Date datum = Calendar.getInstance().getTime(); 
		 String pattern = "d. M.";
		 
		 // getLanguage returns only the language code, so a US locale also matches the first
		 // English test. Both English branches produce d/M.
		 String language = Locale.getDefault().getLanguage();
		 if (language.equals(AppStateConstants.CZECH) ) {
			 pattern = "d. M.";
		 } else if ( language.equals(Locale.ENGLISH.toString())) {
			 pattern = "d/M";
		 } else if ( language.equals(Locale.US.toString())) {
			 pattern = "d/M";
		 } else {
			 pattern = "d. M.";
		 }
		 
		 return DateFormat.format(pattern, datum).toString();
	}
	
	
	/**
	 * Expects at least 16 characters in DATE_FORMAT layout; shorter text throws
	 * StringIndexOutOfBoundsException and non-digit fields throw NumberFormatException.
	 */
	public static MyCustomDate contertStringToMyCustomDate(String stringDate) {
		MyCustomDate date = new MyCustomDate();
		date.Year =  Integer.parseInt(stringDate.substring(0, 4));
		date.Month = Integer.parseInt(stringDate.substring(5, 7));
		date.Day = Integer.parseInt(stringDate.substring(8, 10));
		date.Hours = Integer.parseInt(stringDate.substring(11, 13));
		// Seconds after index 16 are ignored.
		date.Minutes = Integer.parseInt(stringDate.substring(14, 16));
		
		return date;
	}
	
	public static String convertCustomDateToString(MyCustomDate date) {
		String result = "";
		
		// A field left at -1 is filled from the current clock. Each missing field reads the clock
		// separately.
		if (date.Year == -1) {
			Calendar c = Calendar.getInstance();	 
			SimpleDateFormat df = new SimpleDateFormat("yyyy");
			result += df.format(c.getTime()) + "-"; 
		} else {
			result += date.Year + "-";
		}
		
		if (date.Month == -1) {
			Calendar c = Calendar.getInstance();	 
			SimpleDateFormat df = new SimpleDateFormat("MM");
			result += df.format(c.getTime()) + "-"; 
		} else if (date.Month > 9) {
			result += date.Month + "-";
		} else {
			result += "0" + date.Month + "-";
		}
		
		if (date.Day == -1) {
			Calendar c = Calendar.getInstance();	 
			SimpleDateFormat df = new SimpleDateFormat("dd");
			result += df.format(c.getTime()) + " ";
		} else if (date.Day > 9) {
			result += date.Day + " ";
		} else {
			result += "0" + date.Day + " ";
		}
		
		
		if (date.Hours == -1) {
			 Date datum = Calendar.getInstance().getTime(); 
			 String pattern = "HH";
			 result += DateFormat.format(pattern, datum).toString() + ":";
		} else if (date.Hours > 9) {
			result += date.Hours + ":";
		} else {
			result += "0" + date.Hours + ":";
		}
		
		
		if (date.Minutes == -1) {
			 Date datum = Calendar.getInstance().getTime(); 
			 String pattern = "mm";
			 result += DateFormat.format(pattern, datum).toString() + ":";
		} else if (date.Minutes > 9) {
			result += date.Minutes + ":";
		} else {
			result += "0" + date.Minutes + ":";
		}
		
		// Seconds are always written as 00, so the result has the DATE_FORMAT shape and can be
		// parsed again by contertStringToMyCustomDate.
		result += "00";
		
		
		return result;
	}
	
	
	
	/**
	 * The hour is not padded but the minutes are, so Hours 9 and Minutes 5 give "9:05". A null
	 * date gives an empty string.
	 */
	private static String createCzechTimeString(MyCustomDate date) {
		String result = "";
		
		if (date != null) {
			result += date.Hours + ":";
			if (date.Minutes > 9) {
				result += date.Minutes;
			} else {
				result += "0" + date.Minutes;
			}
		}
		
		return result;
	}
	
	private static String createUSTimeString(MyCustomDate date) {
		String result = "";
		
		String amAndPm = "";
		
		if (date != null) {
			
			// 1) 0:10 = 12:10 am
			// 2) 10:20 = 10:20 am
			// 3) 12:30 = 12:30 pm
			// 4) 13:10 = 1:10 pm
			// 5) 21:15 = 9.15 pm
			
			if (date.Hours == 0) {
				result += "12";
				amAndPm = "am";
			} else 	if (date.Hours > 0 && date.Hours < 13 ) {
				result += date.Hours;
				amAndPm = (date.Hours < 12) ? "am" : "pm";
			} else if (date.Hours >= 13) {
				result += (date.Hours - 12);
				amAndPm = "pm";
			} 
			 
			
			result += ":";
			if (date.Minutes > 9) {
				result += date.Minutes;
			} else {
				result += "0" + date.Minutes;
			}
			
			result += " " + amAndPm;
		}
		
		return result;
	}
	
	/**
	 * Locale.equals compares both language and country. So only a default exactly equal to
	 * Locale.US gets the am/pm form, while plain English, Czech and every other locale get the
	 * 24-hour form.
	 */
	public static String getTimeInLocaleFormat(MyCustomDate date) {
		 
		 String result;
		 String language = Locale.getDefault().getLanguage();

		 if (language.equals(AppStateConstants.CZECH) ) {
			 result = createCzechTimeString(date);
		 } else if ( Locale.getDefault().equals(Locale.ENGLISH)) {
			 result = createCzechTimeString(date);
		 } else if ( Locale.getDefault().equals(Locale.US)) {
			 result = createUSTimeString(date);
		 } else {
			 result = createCzechTimeString(date);
		 }
		 
		 return result;
	}
	
	/**
	 * No field is zero-padded. With Day 7 and Month 3, Czech and other locales give "7. 3." and
	 * English gives "3/7", each with the year appended when withYear is true.
	 */
	public static String getDateInLocaleFormat(MyCustomDate date, boolean withYear) {

		String result = "";
		 
		 String language = Locale.getDefault().getLanguage();

		 if (language.equals(AppStateConstants.CZECH) ) {
			 result += date.Day + ". " + date.Month + ".";
			 if (withYear) {
				 result += " " + date.Year;
			 }
		 } else if ( language.equals(Locale.ENGLISH.toString())) {
			 result += date.Month + "/" + date.Day;
			 if (withYear) {
				 result += "/" + date.Year;
			 }
		 } else if ( language.equals(Locale.US.toString())) {
			 result += date.Month + "/" + date.Day;
			 if (withYear) {
				 result += "/" + date.Year;
			 }
		 } else {
			 result += date.Day + ". " + date.Month + ".";
			 if (withYear) {
				 result += " " + date.Year;
			 }
		 }
		 
		 return result;
	}
	
	public static boolean validateStringDate(String stringDate) {
		return false;
	}
	
	/**
	 * Every field starts at -1, which convertCustomDateToString treats as unset. Month is 1-based,
	 * as it is parsed straight from the text.
	 */
	public static class MyCustomDate {
		
		public MyCustomDate() {
			
		}
		
		public int Hours = -1;
		public int Minutes = -1;
		public int Month = -1;
		public int Day = -1;
		public int Year = -1;
		
		
	}
	
	
	
}
