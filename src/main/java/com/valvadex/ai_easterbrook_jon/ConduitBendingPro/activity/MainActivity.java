/*
 * Builds the home screen. It shows tiles that open the tool screens, external links, the app list,
 * or the purchase flow, plus a side drawer for mail, share and rate. onCreate starts a banner and
 * a rewarded video ad, sets the toolbar, wires the tiles, and, when online, fetches remote config
 * that sets the title, image and link of one custom tile. Tile clicks other than purchase and app
 * list pass through an interstitial gate driven by the shared counter
 * App.AD_MOB_CURRENT_TRANSACTION. NextActivity increments that counter before it navigates. Every
 * rewarded-video callback that ends a showing or a load attempt starts a new load, so an ad is
 * usually waiting.
 */
package com.valvadex.ai_easterbrook_jon.ConduitBendingPro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.R;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.fragement.FragmentDrawer;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.utils.App;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.utils.Global;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.utils.GlobalMethod;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.squareup.picasso.Picasso;

import java.util.Map;

public class MainActivity extends AppCompatActivity implements FragmentDrawer.FragmentDrawerListener, View.OnClickListener, RewardedVideoAdListener {
    /**
     * Field names do not always match the ids they hold. const_newsletter is bound to the
     * materiallist id, const_circuitcolor to shareapp, const_applist to rewardedvideo, and
     * const_pythagoras to sugessation. NextActivity switches on the ids, so follow those when
     * changing behaviour.
     */
    ConstraintLayout const_bender,const_bendermultiplier,const_toollist,const_newsletter,const_drawpiperun,const_circuitcolor,const_applist,const_pythagoras,const_purchase,const_custom1;
    private FragmentDrawer drawerFragment;
    Toolbar mToolbar;
    Context context = this;
    RewardedVideoAd mAd;
    ImageView iv_custom1 ;
    TextView tv_custom1 ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        GlobalMethod.AddingAdmobBanner(context);
        // The returned ad is kept in mAd, and each callback below replaces it with a fresh one.
        mAd = GlobalMethod.loadRewardedVideo(context, this);

        setToolbar();
        Initialization();



    }

    private void setToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        TextView tvTitle = (TextView) findViewById(R.id.toolbar_title);
        tvTitle.setText(getResources().getString(R.string.app_name));

    }

    private void Initialization() {
        const_bender = (ConstraintLayout) findViewById(R.id.const_bender_mainactvy);
        const_bendermultiplier = (ConstraintLayout) findViewById(R.id.const_bendermultiplier_mainactvy);
        const_toollist = (ConstraintLayout) findViewById(R.id.const_toollist_mainactvy);
        const_newsletter = (ConstraintLayout) findViewById(R.id.const_materiallist_mainactvy);
        const_drawpiperun = (ConstraintLayout) findViewById(R.id.const_drawpiperun_mainactvy);
        const_circuitcolor = (ConstraintLayout) findViewById(R.id.const_shareapp_mainactvy);
        const_applist = (ConstraintLayout) findViewById(R.id.const_rewardedvideo_mainactvy);
        const_pythagoras = (ConstraintLayout) findViewById(R.id.const_sugessation_mainactvy);
         const_purchase = (ConstraintLayout) findViewById(R.id.const_purchase);
         const_custom1 = (ConstraintLayout) findViewById(R.id.const_custom1_mainactvy);
        tv_custom1 = (TextView)findViewById(R.id.tv_custom1_mainactvy);
        iv_custom1 = (ImageView) findViewById(R.id.iv_custom1_mainactvy);

        // The purchase tile is made visible only when the purchase flag is false. Otherwise it
        // keeps whatever visibility the layout gives it.
        if(!Global.IS_INAPP_PURCHASE_BOOLEAN)
            const_purchase.setVisibility(View.VISIBLE);


        drawerFragment = (FragmentDrawer)
                getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        // The drawer must be set up before setDrawerListener, and mToolbar must already be
        // assigned, which is why setToolbar runs first in onCreate.
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), mToolbar);
        drawerFragment.setDrawerListener(this);

        const_bender.setOnClickListener(this);
        const_bendermultiplier.setOnClickListener(this);
        const_toollist.setOnClickListener(this);
        const_newsletter.setOnClickListener(this);
        const_drawpiperun.setOnClickListener(this);
        const_circuitcolor.setOnClickListener(this);
        const_applist.setOnClickListener(this);
        const_pythagoras.setOnClickListener(this);
        const_purchase.setOnClickListener(this);
        const_custom1.setOnClickListener(this);




        RemoteConfigCustom();


    }

    FirebaseRemoteConfig mFirebaseRemoteConfig ;
    Map<String, Object> remoteConfigDefaults;
    /**
     * Stays empty until a remote fetch succeeds, so tapping the custom tile earlier passes an
     * empty link to OpenExternalLink.
     */
    String redirection_url_btn1 ="";
    private void RemoteConfigCustom() {
        // With no connection, no fetch is attempted, and the custom tile keeps the text and image
        // from the layout.
        if (GlobalMethod.isConnectingToInternet(context)) {
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setDeveloperModeEnabled(false)
                    .build();
            mFirebaseRemoteConfig.setConfigSettings(configSettings);
            // The argument is the cache expiry in seconds. With 2, almost every launch hits the
            // server instead of a cached result.
            mFirebaseRemoteConfig.fetch(2)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            if (task.isSuccessful()) {
                                GlobalMethod.Loge("MainActivity", "fetch Succeeded");
                                // Fetched values only become readable through getString after
                                // activation, so this call must come before the three reads below.
                                mFirebaseRemoteConfig.activateFetched();




                                tv_custom1.setText(mFirebaseRemoteConfig.getString("button1_title"));

                                // An empty image key skips Picasso, so the layout's image stays
                                // rather than being cleared.
                                if(!mFirebaseRemoteConfig.getString("button1_image").isEmpty())
                                {
                                    Picasso.get().load(mFirebaseRemoteConfig.getString("button1_image")).into(iv_custom1);
                                }

                                redirection_url_btn1 =  mFirebaseRemoteConfig.getString("button1_url");

                            } else {
                                GlobalMethod.Loge("MainActivity", "fetch failed");                            }

                        }
                    });
        }
    }
    @Override
    public void onDrawerItemSelected(View view, int position) {
        displayView(position);

    }

    private void displayView(int position) {
        switch (position) {
            // Position 0 is ignored, so selecting it only closes or leaves the drawer.
            case 0:
                break;


            case 1:
                GlobalMethod.sendMail(context);
                break;

            case 2:
                GlobalMethod.ShareApp(context);
                break;
            case 3:
                GlobalMethod.RateApp(context);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Purchase and app list are handled first. They skip the ad gate and do not go through
        // NextActivity, so they never advance the counter.
        if (view.getId() == R.id.const_purchase) {
            GlobalMethod.InAppPurchaseCode(context);
        } else if (view.getId() == R.id.const_rewardedvideo_mainactvy) {
            startActivity(new Intent(this,AppListActivity.class));

        } else if (!Global.IS_INAPP_PURCHASE_BOOLEAN && (App.AD_MOB_CURRENT_TRANSACTION % Global.AD_MOB_TRANSACTION_INT == 0)) {
            // Show an interstitial every AD_MOB_TRANSACTION_INT navigations unless purchased
            if (App.mInterstitialAd.isLoaded()) {
                App.mInterstitialAd.show();

            } else {
                App.LoadAdmob();
                NextActivity(view.getId());

            }
            // The listener is attached on every gated click. It captures the clicked view, so
            // closing the ad reloads one and opens the tile that was tapped.
            App.mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    App.LoadAdmob();
                    NextActivity(view.getId());
                }
            });
        } else {
            NextActivity(view.getId());
        }
    }

    private void NextActivity(int id) {
        // Counting happens here, so only tiles that reach NextActivity advance the ad gate. An ad
        // close that leads here counts too.
        App.AD_MOB_CURRENT_TRANSACTION++;

        switch (id) {

            case R.id.const_custom1_mainactvy:
                GlobalMethod.OpenExternalLink(context,redirection_url_btn1);
                break;

            case R.id.const_bender_mainactvy:
                startActivity(new Intent(this, BenderActivity.class));
                break;

            case R.id.const_bendermultiplier_mainactvy:
                startActivity(new Intent(this, BendMultipliersActivity.class));
                break;

            case R.id.const_toollist_mainactvy:
                startActivity(new Intent(this, ToolListActivity.class));
                break;

            case R.id.const_materiallist_mainactvy:
                GlobalMethod.OpenExternalLink(context,"https://signup.example/newsletter");
                break;

            case R.id.const_drawpiperun_mainactvy:

                startActivity(new Intent(this, DrawPipeRunActivity.class));


                break;

            case R.id.const_shareapp_mainactvy:

                startActivity(new Intent(this, CircuitNumberColorActivity.class));

                break;

            case R.id.const_sugessation_mainactvy:

                startActivity(new Intent(this, PythagorasTheoremActivity.class));

                break;

        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10001 is the request code the purchase result returns with. Only RESULT_OK records the
        // purchase, and any other outcome is ignored.
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            GlobalMethod.SucessfullyInAppPurchase(context);
        }


    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {

    }

    /**
     * Closing, rewarding, leaving the app, failing to load and completing all start a new load.
     * Loaded, opened and started do nothing.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        mAd = GlobalMethod.loadRewardedVideo(context, this);

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        mAd = GlobalMethod.loadRewardedVideo(context, this);

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        mAd = GlobalMethod.loadRewardedVideo(context, this);


    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        mAd = GlobalMethod.loadRewardedVideo(context, this);

    }

    @Override
    public void onRewardedVideoCompleted() {
        mAd = GlobalMethod.loadRewardedVideo(context, this);
    }


}
