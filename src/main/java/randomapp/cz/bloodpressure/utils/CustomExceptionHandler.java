package randomapp.cz.bloodpressure.utils;

import android.content.Context;

import com.google.android.gms.analytics.ExceptionReporter;

import randomapp.cz.bloodpressure.managers.SavingLogManager;

/**
 * Saves the log of an uncaught exception, then hands the crash to the handler that was the default
 * before the app registered its own, so repeated registrations do not chain.
 */
public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler {
	private static Thread.UncaughtExceptionHandler defaultHandler = null;
	private Context context = null;

	public CustomExceptionHandler(Context context) {
		this.context = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		if (!(current instanceof CustomExceptionHandler || current instanceof ExceptionReporter)) {
			defaultHandler = current;
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable exception) {
		SavingLogManager.saveLogToTXTFile(context, exception);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, exception);
		}
	}
}
