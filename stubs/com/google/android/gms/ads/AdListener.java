package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's listener. No ad ever loads here, so it is never called.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }
}
