/* Stand-in for Play services' Drive API (Play services are not rebuilt here): with no Play
 * services on this device no Drive contents can be created, so every result is a failure. */
package com.google.android.gms.drive;

import android.content.IntentSender;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;

public class DriveApi {

    public PendingResult<DriveContentsResult> newDriveContents(GoogleApiClient client) {
        return new PendingResult<>(new DriveContentsResult());
    }

    public CreateFileActivityBuilder newCreateFileActivityBuilder() {
        return new CreateFileActivityBuilder();
    }

    public static class PendingResult<R> {
        private final R result;

        PendingResult(R result) {
            this.result = result;
        }

        public void setResultCallback(ResultCallback<R> callback) {
            // Calls back at once on the caller's thread; the library calls back on the main
            // thread.
            callback.onResult(result);
        }
    }

    public static class Status {
        public boolean isSuccess() {
            return false;
        }
    }

    public static class DriveContents {
    }

    public static class DriveContentsResult {
        public Status getStatus() {
            return new Status();
        }

        public DriveContents getDriveContents() {
            return null;
        }
    }

    public static class CreateFileActivityBuilder {
        public CreateFileActivityBuilder setInitialMetadata(MetadataChangeSet metadata) {
            return this;
        }

        public CreateFileActivityBuilder setInitialDriveContents(DriveContents contents) {
            return this;
        }

        public IntentSender build(GoogleApiClient client) {
            // Throws; the library returns an IntentSender.
            throw new IllegalStateException("Google Play services are missing on this device");
        }
    }
}
