/*
 * Reports export choices, settings changes and screen visits to Google Analytics through the
 * application's default tracker. Nothing is sent while the analytics preference is off. The
 * hosting Activity's Application must be a BloodPressureApplication, because the tracker is
 * obtained by casting it.
 */
package randomapp.cz.bloodpressure.managers;

import android.app.Activity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import randomapp.cz.bloodpressure.BloodPressureApplication;
import randomapp.cz.bloodpressure.ExportActivity;
import randomapp.cz.bloodpressure.constants.GoogleAnalyticsConstants;

public class GoogleAnalyticsManager {

    /**
     * sendTo becomes the event category, and the action is picked from file type and date range:
     * any type other than CSV counts as Excel, and any range other than ALL counts as since.
     * Example: CSV with ALL sends GA_ACTION_CSV_ALL.
     */
    public static void sendExportEvent(Activity activity, String sendTo, ExportActivity.FILETYPE_SETTINGS fileType,
                                       ExportActivity.DATE_SETTINGS dateSettings){
        if (SharedPreferencesManager.getAnalyticsAreOn(activity.getApplicationContext())) {
            String action;
            if (fileType == ExportActivity.FILETYPE_SETTINGS.CSV) {
                if (dateSettings == ExportActivity.DATE_SETTINGS.ALL) {
                    action = GoogleAnalyticsConstants.GA_ACTION_CSV_ALL;
                } else {
                    action = GoogleAnalyticsConstants.GA_ACTION_CSV_SINCE;
                }
            } else {
                if (dateSettings == ExportActivity.DATE_SETTINGS.ALL) {
                    action = GoogleAnalyticsConstants.GA_ACTION_EXCEL_ALL;
                } else {
                    action = GoogleAnalyticsConstants.GA_ACTION_EXCEL_SINCE;
                }
            }
            sendEvent(activity, sendTo, action);
        }
    }

    public static void sendSettings(Activity activity, String action){
        if (SharedPreferencesManager.getAnalyticsAreOn(activity.getApplicationContext())) {
            sendEvent(activity, GoogleAnalyticsConstants.GA_CATEGORY_SETTINGS, action);
        }
    }

    /**
     * Performs no preference check itself; each public caller checks before reaching it.
     */
    private static void sendEvent(Activity activity, String category, String action){
        BloodPressureApplication application = (BloodPressureApplication) activity.getApplication();
        Tracker tracker = application.getDefaultTracker();
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .build());
    }

    public static void sendScreenVisited(Activity activity, String screenName){
        if (SharedPreferencesManager.getAnalyticsAreOn(activity.getApplicationContext())) {
            BloodPressureApplication application = (BloodPressureApplication) activity.getApplication();
            Tracker tracker = application.getDefaultTracker();
            // The screen name stays set on the shared tracker, so later hits from it carry this
            // name too.
            tracker.setScreenName(screenName);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }
}
