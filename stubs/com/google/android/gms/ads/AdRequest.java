/* Stand-in for Google Mobile Ads' AdRequest (Play services are not rebuilt here): no ad server is
 * ever contacted, so what the app adds to a request goes nowhere. */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public Builder setRequestAgent(String agent) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
