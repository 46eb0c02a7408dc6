/*
 * Stand-in for the Google Mobile Ads SDK: loads and shows no ad. isLoaded() stays false and no
 * callback fires, so the app carries on as with no ad to show.
 */
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
    }

    public void loadAd(String adUnitId, AdRequest adRequest) {
    }
}
