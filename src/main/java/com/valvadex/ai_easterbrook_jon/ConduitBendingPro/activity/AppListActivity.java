/*
 * Lists companion apps: each fixed row's link label reads Open when that package is installed and
 * Download otherwise, and one extra row takes its title, description, image and link from Firebase
 * Remote Config. onCreate sets the layout, the banner and the toolbar, then BindData wires the
 * five fixed rows through SetOnClickListner and starts the remote fetch last. The remote row is
 * filled only after a successful fetch, made while a connection is reported; otherwise it keeps
 * what the layout shows. The toolbar's home arrow acts as back, and the options menu is inflated
 * with its add item hidden.
 */
package com.valvadex.ai_easterbrook_jon.ConduitBendingPro.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.R;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.utils.GlobalMethod;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.squareup.picasso.Picasso;

public class AppListActivity extends AppCompatActivity {

    Toolbar mToolbar;
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_list);
        GlobalMethod.AddingAdmobBanner(context);
        setToolbar();

        // BindData must follow setContentView, because every view it looks up by id comes from the
        // inflated layout.
        BindData();
    }

    /**
     * Returns true only if the package manager knows that package; NameNotFoundException means
     * it is not installed.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    public void SetOnClickListner(TextView textView, final String packageName) {
        // Install state is read once, when the row is bound, so the label and action stay as set
        // until the activity is created again; installing from the store and coming back still
        // shows Download.
        final boolean isAppInstalled = appInstalledOrNot(packageName);
        if (isAppInstalled) {
            textView.setText("Open");
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the entry activity that the package manager reports for the installed
                    // package.
                    Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
                    startActivity(intent);
                }
            });
        } else {
            textView.setText("Download");
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Uri marketUri = Uri.parse("http://play.google.com/store/apps/details?id=" + packageName);
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                    // The three flag constants are distinct single bits, so adding them gives the
                    // same value as OR-ing them; NO_HISTORY keeps the store page off the back
                    // stack once the user leaves it.
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET + Intent.FLAG_ACTIVITY_NO_HISTORY + Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        context.startActivity(marketIntent);
                    } catch (ActivityNotFoundException anf) {
                        // With no browser for the web link, the store app's own link is tried.
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + packageName)));
                    }
                }
            });
        }
    }

    private void BindData() {
        // Each call pairs one link view with the package it checks, opens or sends to the store.
        SetOnClickListner((TextView) findViewById(R.id.link1), "com.electricalapps.resistorcode");
        SetOnClickListner((TextView) findViewById(R.id.link2), "com.circuitnumbercolor");
        SetOnClickListner((TextView) findViewById(R.id.link3), "com.electricalapps.conduitbender");
        SetOnClickListner((TextView) findViewById(R.id.link5), "com.electricalapps.myelectricianpal");
        SetOnClickListner((TextView) findViewById(R.id.link6), "com.electricalapps.circuitcolor");

        // The remote row is filled asynchronously, after the fixed rows are already bound.
        RemoteConfigCustom();  // REMOTE CONFIG
    }


    private void RemoteConfigCustom() {

        // With no reported connection no fetch is made, and the seventh row stays as laid out.
        if (GlobalMethod.isConnectingToInternet(context)) {

            // Get Remote Config instance.
            final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            // Remote Config settings with developer mode disabled.
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(false).build();
            mFirebaseRemoteConfig.setConfigSettings(configSettings);
            // The argument is the cache expiry in seconds, so values fetched within the last two
            // seconds can be served from cache instead of the network.
            mFirebaseRemoteConfig.fetch(2)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            // Task listeners added without an executor run on the main thread,
                            // which is why views are updated directly here.
                            if (task.isSuccessful()) {
                                GlobalMethod.Loge("MainActivity", "fetch Succeeded");
                                // Once the config is successfully fetched it must be activated before newly fetched
                                // values are returned.
                                mFirebaseRemoteConfig.activateFetched();
                                ((TextView) findViewById(R.id.name7)).setText(mFirebaseRemoteConfig.getString("button2_title"));
                                ((TextView) findViewById(R.id.desc7)).setText(mFirebaseRemoteConfig.getString("button2_desc"));

                                // An empty image key leaves the layout's own image in place
                                // instead of loading from an empty path.
                                if (!mFirebaseRemoteConfig.getString("button2_image").isEmpty()) {
                                    Picasso.get().load(mFirebaseRemoteConfig.getString("button2_image")).into((ImageView) findViewById(R.id.image7));
                                }

                                // LINK
                                findViewById(R.id.link7).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The URL is read at tap time rather than at bind time, so
                                        // it reflects whatever config is active then.
                                        GlobalMethod.OpenExternalLink(context, mFirebaseRemoteConfig.getString("button2_url"));
                                    }
                                });

                            } else {
                                // A failure is only logged: the row keeps its layout text, and
                                // this code gives link7 no click action.
                                GlobalMethod.Loge("MainActivity", "fetch failed");
                            }
                        }
                    });
        } // internet connection
    }


    private void setToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // The built-in title is blanked so that only the custom toolbar_title view shows text.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);

        // Add a Home Button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        ((TextView) findViewById(R.id.toolbar_title)).setText(getResources().getString(R.string.app_list_title));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.addoptionmenu, menu);
        MenuItem add = menu.findItem(R.id.add_menu);
        // The inflated menu is kept but its add item is hidden on this screen.
        add.setVisible(false);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Take appropriate action for each action item click
        switch (item.getItemId()) {

            case android.R.id.home:
                // The up arrow behaves like the back key.
                onBackPressed();
                return true;

            default:
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                return super.onOptionsItemSelected(item);

        }
    }
}
