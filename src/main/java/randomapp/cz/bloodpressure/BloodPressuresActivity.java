/*
 * Shows the stored blood pressure readings in a list backed by a database cursor and opens an edit
 * screen for the tapped row. onCreate sets up the toolbar, the list adapter and the click
 * listener. onItemClick sends the row id to the editor with a request code, and onActivityResult
 * turns the action string the editor returns into a toast. onResume swaps in a freshly queried
 * cursor so that edits appear on return. An ad listener resizes the bottom margin of the list
 * container depending on whether an ad loaded.
 */
package randomapp.cz.bloodpressure;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;

import randomapp.cz.bloodpressure.adapters.BloodPressuresListAdapter;
import randomapp.cz.bloodpressure.constants.AppStateConstants;
import randomapp.cz.bloodpressure.constants.GoogleAnalyticsConstants;
import randomapp.cz.bloodpressure.database.BloodPressureDatabaseInterface;
import randomapp.cz.bloodpressure.managers.AddsManagement;
import randomapp.cz.bloodpressure.managers.GoogleAnalyticsManager;
import randomapp.cz.bloodpressure.utils.UncaughtExceptionRegistration;

public class BloodPressuresActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Request code attached when the editor is launched; onActivityResult reacts only to results
     * carrying this value.
     */
    public static final int EDIT_REQUEST_CODE = 100;

    ListView bloodPressuresListView = null;
    BloodPressuresListAdapter bloodPressuresAdapter = null;
    AddsManagement addsManagement = null;

    /**
     * List container whose layout params the ad listener replaces to reserve or release space
     * below the list.
     */
    RelativeLayout container = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_pressures);

        /** Setting toolbar as the ActionBar with setSupportActionBar() call */
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Initial cursor for the adapter; onResume replaces it each time the activity comes to the
        // foreground.
        Cursor cursor = BloodPressureDatabaseInterface.getListOfBloodPressuresFromDatabase(this, true);
        bloodPressuresListView = findViewById(R.id.bloodpressures_listview);
        bloodPressuresAdapter = new BloodPressuresListAdapter(BloodPressuresActivity.this, cursor, 0);
        bloodPressuresListView.setAdapter(bloodPressuresAdapter);
        bloodPressuresListView.setOnItemClickListener(this);

        container = findViewById(R.id.list_container);

        // Must come after setSupportActionBar, otherwise getSupportActionBar has no toolbar to
        // return.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow only finishes this activity and does not start a parent activity.
                finish();
            }
        });

        // create ads manager
        addsManagement = new AddsManagement(this,false, false );

        UncaughtExceptionRegistration.registerUncaughtExceptionHandler(this, BloodPressuresActivity.this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, EditBloodPressureActivity.class);
        // Passes the id given to the click callback rather than the list position, so the editor
        // receives the row's id.
        intent.putExtra(AppStateConstants.INTENT_ROWID, id);
        startActivityForResult(intent, EDIT_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with a different request code or a cancelled edit produces no refresh and no
        // toast.
        if(requestCode == EDIT_REQUEST_CODE && resultCode == RESULT_OK) {
            if(data != null) {
                // This only notifies the adapter; the actual requery happens in onResume, which
                // runs after this callback when the activity returns.
                bloodPressuresAdapter.notifyDataSetChanged();
                String result = data.getStringExtra(AppStateConstants.INTENT_ACTION);
                if(result != null) {
                    // Each of the four action strings has its own toast, and an unrecognised
                    // string shows nothing.
                    if(result.equals(AppStateConstants.INTENT_DELETED)){
                        Toast.makeText(this, R.string.toast_text_deleted, Toast.LENGTH_SHORT).show();
                    }
                    if(result.equals(AppStateConstants.INTENT_NOT_DELETED)){
                        Toast.makeText(this, R.string.toast_text_not_deleted, Toast.LENGTH_SHORT).show();
                    }
                    if(result.equals(AppStateConstants.INTENT_UPDATED)){
                        Toast.makeText(this, R.string.toast_text_updated, Toast.LENGTH_SHORT).show();
                    }
                    if(result.equals(AppStateConstants.INTENT_NOT_UPDATED)){
                        Toast.makeText(this, R.string.toast_text_not_updated, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requeries on every resume, including the first one right after onCreate, so changes made
        // in other screens are picked up.
        bloodPressuresAdapter.changeCursor(BloodPressureDatabaseInterface.getListOfBloodPressuresFromDatabase(this,  true));
        bloodPressuresAdapter.notifyDataSetChanged();

        GoogleAnalyticsManager.sendScreenVisited(this, GoogleAnalyticsConstants.GA_ACTIVITY_LIST);
    }

    /**
     * Builds a listener that adjusts the container's bottom margin as ad loading succeeds or
     * fails.
     */
    private AdListener createAdListener () {
        return new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                // On failure the bottom margin drops to zero, so the list takes the full height.
                layoutParams.setMargins(0, 0, 0, 0);
                container.setLayoutParams(layoutParams);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

                // The value is picked by resource qualifiers, so tablets and phones get different
                // margins.
                boolean tabletSize = getResources().getBoolean(R.bool.isTablet);

                float pxBottomMargin = 0.0f;
                if ( tabletSize ) {
                    // The dp value is converted to pixels using the screen density; for example,
                    // 90 dp at density 2.0 gives 180 px.
                    pxBottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90.0f, getResources().getDisplayMetrics());
                } else {
                    // For example, 50 dp at density 3.0 gives 150 px.
                    pxBottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50.0f, getResources().getDisplayMetrics());
                }

                // The cast truncates fractional pixels, so 52.5 px becomes 52.
                layoutParams.setMargins(0, 0, 0, (int)pxBottomMargin);
                container.setLayoutParams(layoutParams);
            }
        };
    }
}
