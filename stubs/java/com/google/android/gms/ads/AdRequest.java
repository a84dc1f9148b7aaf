// Stand-in for the AdMob SDK's AdRequest: an (empty) ad request built through its Builder.
package com.google.android.gms.ads;

public class AdRequest {

    protected AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
