// Stand-in for Google Mobile Ads' AdRequest: there is no ad network here, so a request carries
// nothing that is read.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public Builder addTestDevice(final String pDeviceId) {
            return this;
        }

        public Builder tagForChildDirectedTreatment(final boolean pChildDirected) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
