/* Stand-in for Play services' Drive MetadataChangeSet (Play services are not rebuilt here). */
package com.google.android.gms.drive;

public class MetadataChangeSet {

    public static class Builder {
        public Builder setMimeType(String mimeType) {
            return this;
        }

        public Builder setTitle(String title) {
            return this;
        }

        public Builder setIndexableText(String text) {
            return this;
        }

        public MetadataChangeSet build() {
            return new MetadataChangeSet();
        }
    }
}
