/*
 * Stand-in for the Google Mobile Ads SDK: loads and shows no ad. isLoaded() stays false and no
 * callback fires, so the app carries on as with no ad to show.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
