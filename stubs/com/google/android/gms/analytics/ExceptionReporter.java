/* Stand-in for Google Analytics' ExceptionReporter (Play services are not rebuilt here): it sends
 * an exception hit through the tracker, then hands the crash to the handler it wraps. */
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class ExceptionReporter implements Thread.UncaughtExceptionHandler {
    private final Tracker tracker;
    private final Thread.UncaughtExceptionHandler wrapped;

    public ExceptionReporter(Tracker tracker, Thread.UncaughtExceptionHandler wrapped, Context context) {
        this.tracker = tracker;
        this.wrapped = wrapped;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        Map<String, String> hit = new LinkedHashMap<>();
        hit.put("type", "exception");
        hit.put("description", exception.toString());
        hit.put("fatal", "true");
        tracker.send(hit);
        if (wrapped != null) {
            wrapped.uncaughtException(thread, exception);
        }
    }
}
