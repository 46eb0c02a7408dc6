/*
 * Stand-in for the Google Mobile Ads SDK: loads and shows no ad. isLoaded() stays false and no
 * callback fires, so the app carries on as with no ad to show.
 */
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }
}
