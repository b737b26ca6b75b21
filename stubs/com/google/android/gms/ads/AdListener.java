// Stand-in for the ad listener: empty callbacks for the caller to override.
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * The real listener has more callbacks than onAdClosed.
     */
    public void onAdClosed() {
    }
}
