/*
 * Connects a Drive-enabled GoogleApiClient for the given Activity. On each successful connection
 * it creates new Drive contents and opens the Drive create-file screen so the user can save a
 * document. Connection results arrive through the callbacks on this object, and a failure with a
 * resolution starts the resolution flow. The hosting Activity must pass its onActivityResult calls
 * here so that a successful resolution triggers a reconnect. Each connection callback shows a
 * toast.
 */
package randomapp.cz.bloodpressure.managers;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.MetadataChangeSet;

@Deprecated
public class GoogleDriveManager implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener  {
    GoogleApiClient mGoogleApiClient=null;
    Activity context=null;
    /**
     * Request code for the resolution flow; onActivityResult reconnects only for this code.
     */
    public static final int RESOLVE_CONNECTION_REQUEST_CODE = 100;
    public static final int REQUEST_CODE_CREATOR = 200;
    private static final String TAG = "GoogleDriveManager";
    public GoogleDriveManager(Activity context){

        // The client is built unconnected, with file scope and this object as both callback
        // listener and failure listener; nothing happens until connect is called.
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addApi(Drive.API)
                .addScope(Drive.SCOPE_FILE)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        this.context=context;
    }

    /**
     * Connecting is asynchronous; the outcome arrives later through onConnected or
     * onConnectionFailed.
     */
    public void connect(){
        if(mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    public void disconnect(){
        if(mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    public void createFile(){

    }

    @Override
    public void onConnected(Bundle bundle) {
        Toast.makeText(context,"Connected", Toast.LENGTH_LONG).show();
        saveFileToDrive();
    }

    @Override
    public void onConnectionSuspended(int i) {
        Toast.makeText(context,"Suspended", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Toast.makeText(context,"Failed", Toast.LENGTH_LONG).show();

        Log.i("AAA","AAA "+connectionResult.getErrorCode());
        // With a resolution, the user is sent through the Play services resolution screen, whose
        // result comes back under RESOLVE_CONNECTION_REQUEST_CODE; otherwise an error dialog is
        // shown and no reconnect follows.
        if (connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(context, RESOLVE_CONNECTION_REQUEST_CODE);
            } catch (IntentSender.SendIntentException e) {
            }
        } else {
            GooglePlayServicesUtil.getErrorDialog(connectionResult.getErrorCode(), context, 0).show();
        }
    }

    /**
     * Any other request code or a non-OK result is ignored, leaving the client disconnected.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        switch (requestCode) {
            case RESOLVE_CONNECTION_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    mGoogleApiClient.connect();
                }
                break;
        }
    }

    /**
     * Needs a connected client. Contents are created asynchronously; on failure the callback only
     * logs and returns. Otherwise it builds metadata for a Google Docs document and launches the
     * create-file screen with request code 1, which onActivityResult does not handle.
     */
    public void saveFileToDrive() {
        // Start by creating a new contents, and setting a callback.
        Log.i(TAG, "Creating new contents.");
        Drive.DriveApi.newDriveContents(mGoogleApiClient)
                .setResultCallback(new ResultCallback<DriveApi.DriveContentsResult>() {

                    @Override
                    public void onResult(DriveApi.DriveContentsResult result) {
                        // If the operation was not successful, we cannot do anything
                        // and must
                        // fail.
                        if (!result.getStatus().isSuccess()) {
                            Log.i(TAG, "Failed to create new contents.");
                            return;
                        }
                        Log.i(TAG, "New contents created.");
                        MetadataChangeSet metadataChangeSet = new MetadataChangeSet.Builder()
                                .setMimeType("application/vnd.google-apps.document").setTitle("AAA").setIndexableText("Text").build();
                        // Set up options to configure and display the create file activity.
                        IntentSender intentSender = Drive.DriveApi
                                .newCreateFileActivityBuilder()
                                .setInitialMetadata(metadataChangeSet)
                                .setInitialDriveContents(result.getDriveContents())
                                .build(mGoogleApiClient);
                        try {
                            context.startIntentSenderForResult(
                                    intentSender, 1, null, 0, 0, 0);
                        } catch (IntentSender.SendIntentException e) {
                        }
                    }
                });
    }



}
