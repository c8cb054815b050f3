/*
 * Installs the process-wide default uncaught-exception handler. When analytics consent reads on
 * (the default when unset), an ExceptionReporter sends the exception through the application's
 * tracker and then passes it on to CustomExceptionHandler; otherwise CustomExceptionHandler is
 * installed alone.
 */
package randomapp.cz.bloodpressure.utils;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.Tracker;

import randomapp.cz.bloodpressure.BloodPressureApplication;
import randomapp.cz.bloodpressure.managers.SharedPreferencesManager;

public class UncaughtExceptionRegistration {

	public static void registerUncaughtExceptionHandler(Activity activity, Context context) {
		
		if (SharedPreferencesManager.getAnalyticsAreOn(context)) {
		// The cast requires the activity's Application to be a BloodPressureApplication; otherwise
		// it throws ClassCastException.
		BloodPressureApplication application = (BloodPressureApplication) activity
				.getApplication();
		Tracker tracker = application.getDefaultTracker();
		Thread.UncaughtExceptionHandler myHandler = new ExceptionReporter(tracker,
				new CustomExceptionHandler(context), activity
						.getApplicationContext());
		// Replaces any default handler installed earlier, so calling this again swaps the handler.
		Thread.setDefaultUncaughtExceptionHandler(myHandler);
		} else {
			
			Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(context));
			
			
		}
	}
}
