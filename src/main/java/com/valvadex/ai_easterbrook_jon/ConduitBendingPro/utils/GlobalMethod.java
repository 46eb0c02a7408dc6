/*
 * Static helpers the activities call with their own Context: preference and network checks, AdMob
 * banner, interstitial and rewarded loading, intents for links, mail, sharing and rating, the
 * purchase flow and its result, a title prompt, and saving or sharing a bitmap as a PNG. Several
 * helpers cast the Context to Activity, so they need an activity rather than an application
 * context. The purchase state lives in Global.IS_INAPP_PURCHASE_BOOLEAN and the default
 * preferences, and the banner helper reads that flag each time it runs.
 */
package com.valvadex.ai_easterbrook_jon.ConduitBendingPro.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.vending.billing.PurchaseActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.R;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.interfaces.Dialog.TitleDialogInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Helpers shared by the screens: preferences, ads, links, sharing, the purchase and images.
 */
public class GlobalMethod {
    public static SharedPreferences Get_Shared_Preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void Loge(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as offline.
        NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Loads a banner into the screen's adView, or hides it once the app is purchased.
     */
    public static void AddingAdmobBanner(Context context) {
        // The cast and the lookup need an activity whose content view, already set, contains
        // R.id.adView.
        AdView adView = (AdView) ((Activity) context).findViewById(R.id.adView);
        if (Global.IS_INAPP_PURCHASE_BOOLEAN) {
            adView.setVisibility(View.GONE);
        } else {
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    public static InterstitialAd AddingAdmobInterstitial(Context context, InterstitialAd interstitialAd) {
        // The argument is replaced by a new instance, so callers must use the returned ad.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.admob_interstitial_id));
        // Each call replaces the request held in App.adRequestadmobinsta.
        App.adRequestadmobinsta = new AdRequest.Builder().build();
        interstitialAd.loadAd(App.adRequestadmobinsta);
        return interstitialAd;
    }

    public static RewardedVideoAd loadRewardedVideo(Context context, RewardedVideoAdListener listener) {
        RewardedVideoAd rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        rewardedVideoAd.setRewardedVideoAdListener(listener);
        // Loading starts at once; the given listener receives the load and reward callbacks.
        rewardedVideoAd.loadAd(context.getString(R.string.admob_rewarded_id), new AdRequest.Builder().build());
        return rewardedVideoAd;
    }

    /**
     * Opens the link only when an installed app can view it, so an empty link does nothing.
     */
    public static void OpenExternalLink(Context context, String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
        if (browserIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(browserIntent);
        }
    }

    public static void sendMail(Context context) {
        // ACTION_SENDTO with a mailto URI limits the chooser to mail apps; the subject is the app
        // name.
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.feedback_email)));
        mail.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        context.startActivity(Intent.createChooser(mail, context.getString(R.string.contact_us)));
    }

    public static void ShareApp(Context context) {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // The shared text is the app name followed by its Play Store web page, built from this
        // package's name.
        share.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name)
                + " http://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(share, context.getString(R.string.share_app)));
    }

    public static void RateApp(Context context) {
        try {
            // The market: scheme needs a store app; when none handles it, the
            // ActivityNotFoundException falls back to the same page over http.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException anf) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    /**
     * Opens the store's purchase screen; MainActivity.onActivityResult reads its answer under
     * request code 10001.
     */
    public static void InAppPurchaseCode(Context context) {
        ((Activity) context).startActivityForResult(new Intent(context, PurchaseActivity.class), 10001);
    }

    public static void SucessfullyInAppPurchase(Context context) {
        // The static flag is set first so screens created from now on hide their banner; the
        // preference keeps the purchase across restarts.
        Global.IS_INAPP_PURCHASE_BOOLEAN = true;
        // apply() writes the preference in the background, so the method does not wait for the
        // disk.
        Get_Shared_Preferences(context).edit().putBoolean(Global.PREF_BOOLEAN_IS_INAPPPURCHASE, true).apply();
        Toast.makeText(context, context.getString(R.string.purchase_thanks), Toast.LENGTH_LONG).show();
    }

    /**
     * Asks for a new row's title; OK hands the typed text to the caller.
     */
    public static void TitleDialog(Context context, final TitleDialogInterface titleDialogInterface) {
        // The EditText is final so the OK listener can read it when the dialog closes.
        final EditText edt_name = new EditText(context);
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.add_item_title))
                .setView(edt_name)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only OK calls back, with the text as typed, possibly empty; cancel has a
                        // null listener and just dismisses.
                        titleDialogInterface.TitleDialogInterfaceResponse(edt_name.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static void DownloadImage(Context context, Bitmap bitmap) throws IOException {
        // The toast shows the full path of the saved file; an IOException from saving reaches the
        // caller before any toast.
        File file = SaveImage(context, bitmap);
        Toast.makeText(context, context.getString(R.string.image_saved_message) + " " + file.getPath(), Toast.LENGTH_LONG).show();
    }

    public static void ShareImage(Context context, Bitmap bitmap) throws IOException {
        // The authority is the package name plus ".fileprovider" and has to match a FileProvider
        // declared for the app, or getUriForFile fails.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", SaveImage(context, bitmap));
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // Grants the receiving app read access to the content URI.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(share, context.getString(R.string.share_image)));
    }

    /**
     * Writes the bitmap as a PNG file in the public Pictures folder.
     */
    private static File SaveImage(Context context, Bitmap bitmap) throws IOException {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Does nothing if the folder exists; if it cannot be made, the FileOutputStream below
        // throws FileNotFoundException, an IOException.
        folder.mkdirs();
        // Spaces in the app name become underscores and the current milliseconds follow, so "My
        // App" at time 1700 gives "My_App_1700.png".
        File file = new File(folder, context.getString(R.string.app_name).replace(' ', '_') + "_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            // Quality 100 is ignored by PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            // The finally closes the stream even when compress throws.
            out.close();
        }
        return file;
    }
}
