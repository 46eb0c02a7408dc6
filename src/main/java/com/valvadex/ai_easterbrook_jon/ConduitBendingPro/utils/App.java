/*
 * Application subclass that sets up one interstitial ad kept in static fields for use across the
 * app. At startup it copies the stored purchase flag into Global before creating the ad, so
 * LoadAdmob sees the right flag. LoadAdmob requests a new ad only when the ad exists, no purchase
 * is recorded and no ad is already loaded. The ad's listener calls LoadAdmob again after a failed
 * load or a click.
 */
package com.valvadex.ai_easterbrook_jon.ConduitBendingPro.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatDelegate;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class App extends Application {
    public static InterstitialAd mInterstitialAd;
    public static int AD_MOB_CURRENT_TRANSACTION;
    public static AdRequest adRequestadmobinsta;
    Context context = this;
    SharedPreferences sharedPreferences;

    public static void LoadAdmob() {
        // A recorded purchase stops all further ad requests.
        if (mInterstitialAd != null && !Global.IS_INAPP_PURCHASE_BOOLEAN) {
            if (!mInterstitialAd.isLoaded()) {
                mInterstitialAd.loadAd(adRequestadmobinsta);
            }
        }


    }

    @Override
    public void onCreate() {
        super.onCreate();
        sharedPreferences = GlobalMethod.Get_Shared_Preferences(context);
        // The flag defaults to false, so ads load unless a purchase was saved earlier.
        Global.IS_INAPP_PURCHASE_BOOLEAN = sharedPreferences.getBoolean(Global.PREF_BOOLEAN_IS_INAPPPURCHASE, false);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        mInterstitialAd = GlobalMethod.AddingAdmobInterstitial(context, mInterstitialAd);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                App.LoadAdmob();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                App.LoadAdmob();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }


            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });

    }
}
