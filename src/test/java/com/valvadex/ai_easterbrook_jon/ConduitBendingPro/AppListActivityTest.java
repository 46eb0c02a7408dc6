/*
 * Robolectric tests of the app list screen. One fakes an installed package with a launcher
 * activity and checks that its row offers Open, while a row for an absent app offers Download. The
 * other serves a properties file from a local HTTP server and checks that the last row takes its
 * title, description and link from it.
 */
package com.valvadex.ai_easterbrook_jon.ConduitBendingPro;

import static com.valvadex.ai_easterbrook_jon.ConduitBendingPro.TestSupport.base;
import static com.valvadex.ai_easterbrook_jon.ConduitBendingPro.TestSupport.installBrowser;
import static com.valvadex.ai_easterbrook_jon.ConduitBendingPro.TestSupport.serve;
import static com.valvadex.ai_easterbrook_jon.ConduitBendingPro.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.activity.AppListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppListActivityTest {
    @After
    public void tearDown() {
        // The property is set only by the second test; clearing it keeps it from leaking into
        // tests that run later.
        System.clearProperty("remoteconfig.url");
    }

    @Test
    public void installedAppOpensAndMissingAppDownloads() throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Fakes an installed app: the package, then a launcher activity with a MAIN/LAUNCHER
        // filter, so the package has a launcher activity to resolve to.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.circuitnumbercolor";
        pm.installPackage(installed);
        ComponentName launcher = new ComponentName("com.circuitnumbercolor", "com.circuitnumbercolor.Main");
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);

        AppListActivity activity = Robolectric.setupActivity(AppListActivity.class);
        TextView open = (TextView) activity.findViewById(R.id.link2);
        assertEquals("Open", open.getText().toString());
        open.performClick();
        // Open must start exactly the registered launcher component.
        assertEquals(launcher, shadowOf(activity).getNextStartedActivity().getComponent());

        TextView download = (TextView) activity.findViewById(R.id.link1);
        assertEquals("Download", download.getText().toString());
        download.performClick();
        // The link1 app is not installed, so its button opens that app's Play Store web page.
        assertEquals("http://play.google.com/store/apps/details?id=com.electricalapps.resistorcode",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void lastRowTakesRemoteConfig() throws Exception {
        installBrowser();
        HttpServer server = serve(Collections.singletonMap("/config.properties",
                "button2_title=Load calculator\nbutton2_desc=Sizes feeders\nbutton2_url=https://example.org/load\n"
                        .getBytes(StandardCharsets.UTF_8)));
        try {
            // Set before the activity starts, since setupActivity runs onCreate at once.
            System.setProperty("remoteconfig.url", base(server) + "/config.properties");
            AppListActivity activity = Robolectric.setupActivity(AppListActivity.class);
            TextView name = (TextView) activity.findViewById(R.id.name7);
            // Polled rather than asserted at once, since the row changes only after the file is
            // fetched.
            waitFor(() -> name.getText().toString().equals("Load calculator"));
            assertEquals("Sizes feeders", ((TextView) activity.findViewById(R.id.desc7)).getText().toString());
            activity.findViewById(R.id.link7).performClick();
            assertEquals("https://example.org/load", shadowOf(activity).getNextStartedActivity().getDataString());
        } finally {
            // Stopped with no delay, on both success and failure.
            server.stop(0);
        }
    }
}
