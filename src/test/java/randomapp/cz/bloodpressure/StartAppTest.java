/*
 * Inserts one reading, starts the activity named by the package manager's launch intent with that
 * intent, and checks that it is the list screen whose only row shows the reading's values and
 * date.
 */
package randomapp.cz.bloodpressure;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import randomapp.cz.bloodpressure.database.BloodPressureDatabaseInterface;
import randomapp.cz.bloodpressure.dataholders.Arm;
import randomapp.cz.bloodpressure.dataholders.BloodPressureRecord;
import randomapp.cz.bloodpressure.dataholders.Position;

/**
 * Starts the app the way Android does: the package manager's launch intent names the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void launcherShowsStoredReading() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BloodPressureRecord record = new BloodPressureRecord();
        record.Systolic = 120;
        record.Diastolic = 80;
        record.Pulse = 72;
        record.Arm = Arm.LEFT;
        record.Position = Position.SITTING;
        record.Date = "2016-03-07 08:05:00";
        BloodPressureDatabaseInterface.insertBloodPressureToDatabase(record, context);

        // The launch intent names the manifest's launcher activity; a package with none gives null
        // and this line throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Runs work posted to the main thread during setup before the list is read.
        ShadowLooper.idleMainLooper();

        assertEquals(BloodPressuresActivity.class, activity.getClass());
        ListView list = activity.findViewById(R.id.bloodpressures_listview);
        // A ListView makes its row views only during layout, so without measuring and laying it
        // out in a 1000 by 2000 box getChildCount would be 0.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(1, list.getChildCount());
        assertEquals("120/80", ((TextView) list.getChildAt(0).findViewById(R.id.sys_dia_textview)).getText().toString());
        assertEquals("72", ((TextView) list.getChildAt(0).findViewById(R.id.pulse_textview)).getText().toString());
        // The stored "2016-03-07 08:05:00" is expected as month/day/year without padding or time.
        assertEquals("3/7/2016", ((TextView) list.getChildAt(0).findViewById(R.id.date_textview)).getText().toString());
    }
}
