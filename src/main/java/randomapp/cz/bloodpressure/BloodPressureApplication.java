package randomapp.cz.bloodpressure;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * Holds the app-wide analytics tracker.
 */
public class BloodPressureApplication extends Application {
    private Tracker tracker = null;

    /**
     * The tracker is made on first use and shared by every screen afterwards.
     */
    synchronized public Tracker getDefaultTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id));
        }
        return tracker;
    }
}
