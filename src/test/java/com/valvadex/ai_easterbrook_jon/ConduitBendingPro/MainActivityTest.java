/*
 * Checks the launcher screen: its title, drawer, purchase button and banner, the screen each
 * button opens, and the counter App.AD_MOB_CURRENT_TRANSACTION. It also covers a custom button
 * filled from a properties file served by TestSupport.serve, the drawer's contact, share and rate
 * rows, the rate fallback, and the purchase round trip through PurchaseActivity. The tests set
 * shared state: the remoteconfig.url system property, PurchaseActivity's paid answer, the static
 * counter and Global.IS_INAPP_PURCHASE_BOOLEAN. Tests that rely on a starting value set it
 * themselves, and tearDown resets the first two.
 */
package com.valvadex.ai_easterbrook_jon.ConduitBendingPro;

import static com.valvadex.ai_easterbrook_jon.ConduitBendingPro.TestSupport.base;
import static com.valvadex.ai_easterbrook_jon.ConduitBendingPro.TestSupport.installBrowser;
import static com.valvadex.ai_easterbrook_jon.ConduitBendingPro.TestSupport.serve;
import static com.valvadex.ai_easterbrook_jon.ConduitBendingPro.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vending.billing.PurchaseActivity;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.activity.AppListActivity;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.activity.BendMultipliersActivity;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.activity.BenderActivity;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.activity.CircuitNumberColorActivity;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.activity.DrawPipeRunActivity;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.activity.MainActivity;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.activity.PythagorasTheoremActivity;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.activity.ToolListActivity;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.utils.App;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.utils.Global;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.utils.GlobalMethod;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The system property is JVM-wide and the paid answer is static, so either would otherwise
     * carry into later tests.
     */
    @After
    public void tearDown() {
        System.clearProperty("remoteconfig.url");
        PurchaseActivity.answerPaidForTest(false);
    }

    @Test
    public void launcherShowsTitleDrawerAndButtons() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("Conduit Bend Calculator", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        // Before any purchase, both the purchase button and the banner are shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.const_purchase).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        RecyclerView drawer = (RecyclerView) activity.findViewById(R.id.drawerList);
        // Four drawer rows; the tests below use index 1 for contact, 2 for share, 3 for rate and 0
        // for nothing.
        assertEquals(4, drawer.getAdapter().getItemCount());
        assertEquals("Contact us", ((TextView) drawer.getChildAt(1).findViewById(R.id.nav_title)).getText().toString());
    }

    @Test
    public void eachButtonOpensItsScreenAcrossInterstitialTurns() throws Exception {
        installBrowser();
        // Starting from zero makes the expected counts below depend only on this test's taps.
        App.AD_MOB_CURRENT_TRANSACTION = 0;
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShadowActivity shadow = shadowOf(activity);
        int[] buttons = {R.id.const_bender_mainactvy, R.id.const_bendermultiplier_mainactvy, R.id.const_toollist_mainactvy,
                R.id.const_drawpiperun_mainactvy, R.id.const_shareapp_mainactvy, R.id.const_sugessation_mainactvy};
        Class<?>[] screens = {BenderActivity.class, BendMultipliersActivity.class, ToolListActivity.class,
                DrawPipeRunActivity.class, CircuitNumberColorActivity.class, PythagorasTheoremActivity.class};
        // The buttons and screens are paired by position, as the two arrays list them.
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
        // Six taps gave six counts, so each of these buttons advances the counter by one.
        assertEquals(6, App.AD_MOB_CURRENT_TRANSACTION);

        // This button opens a web page instead of a screen, yet it still counts a turn: the count
        // is 7 after the next, uncounted tap.
        activity.findViewById(R.id.const_materiallist_mainactvy).performClick();
        assertEquals("https://signup.example/newsletter", shadow.getNextStartedActivity().getDataString());

        // The app list is opened outside the interstitial count.
        activity.findViewById(R.id.const_rewardedvideo_mainactvy).performClick();
        assertEquals(AppListActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(7, App.AD_MOB_CURRENT_TRANSACTION);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void customButtonTakesRemoteConfig() throws Exception {
        installBrowser();
        Map<String, byte[]> files = new HashMap<>();
        HttpServer server = serve(files);
        try {
            // The properties name a title, a link and an image URL that points back to the same
            // local server.
            files.put("/config.properties", ("button1_title=Wire sizes\nbutton1_url=https://example.org/wire\n"
                    + "button1_image=" + base(server) + "/icon.png\n").getBytes(StandardCharsets.UTF_8));
            // The relative path is resolved from the module directory, so the test must run with
            // that as its working directory.
            files.put("/icon.png", Files.readAllBytes(Paths.get("src/main/res/drawable/ic_nav_rate.png")));
            // Points the app's configuration fetch at the local server; tearDown clears the
            // property.
            System.setProperty("remoteconfig.url", base(server) + "/config.properties");
            // Android creates the manifest's providers before the app; Robolectric leaves that to the test.
            Robolectric.setupContentProvider(PicassoProvider.class, RuntimeEnvironment.getApplication().getPackageName() + ".com.squareup.picasso");
            final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            final TextView title = (TextView) activity.findViewById(R.id.tv_custom1_mainactvy);
            final ImageView image = (ImageView) activity.findViewById(R.id.iv_custom1_mainactvy);
            // The served icon is amber; the layout's is orange.
            waitFor(() -> title.getText().toString().equals("Wire sizes") && image.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(12, 12) == Color.rgb(255, 179, 0));

            // Once the configuration has loaded, the custom button opens the configured link.
            activity.findViewById(R.id.const_custom1_mainactvy).performClick();
            assertEquals("https://example.org/wire", shadowOf(activity).getNextStartedActivity().getDataString());
        } finally {
            // Stopping in finally frees the port even when the wait times out.
            server.stop(0);
        }
    }

    @Test
    public void customButtonKeepsDefaultsWhenFetchFails() throws Exception {
        installBrowser();
        // No remoteconfig.url is set here, and the test name says the fetch is expected to fail.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The real sleep gives background work time to finish before the looper is idled, so any
        // late result would already be applied.
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Featured", ((TextView) activity.findViewById(R.id.tv_custom1_mainactvy)).getText().toString());
        activity.findViewById(R.id.const_custom1_mainactvy).performClick();
        // With no configured link, the tap starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void drawerRowsContactShareAndRate() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView drawer = (RecyclerView) activity.findViewById(R.id.drawerList);
        ShadowActivity shadow = shadowOf(activity);

        drawer.getChildAt(1).performClick();
        // The contact row starts a chooser whose wrapped intent is a SENDTO mail link.
        Intent mail = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@example.com", mail.getDataString());

        drawer.getChildAt(2).performClick();
        Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text must end with the store details path for this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + activity.getPackageName()));

        drawer.getChildAt(3).performClick();
        // The rate row first tries the market scheme.
        assertEquals("market://details?id=" + activity.getPackageName(), shadow.getNextStartedActivity().getDataString());

        drawer.getChildAt(0).performClick();
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void rateFallsBackToWebLinkWithoutStore() throws Exception {
        installBrowser();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // With checkActivities on, starting an intent that no activity resolves fails. No app
        // handles market links here, so RateApp must fall back to the web link, which the
        // installed browser resolves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        GlobalMethod.RateApp(activity);
        assertEquals("http://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void purchaseAnswersUnpaidUnlessTestSetsPaid() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // PurchaseActivity answers unpaid by default, so afterwards the flag and the stored
        // preference both stay false.
        activity.findViewById(R.id.const_purchase).performClick();
        assertEquals(PurchaseActivity.class.getName(), deliverPurchase(activity).getComponent().getClassName());
        assertFalse(Global.IS_INAPP_PURCHASE_BOOLEAN);
        assertFalse(GlobalMethod.Get_Shared_Preferences(activity).getBoolean(Global.PREF_BOOLEAN_IS_INAPPPURCHASE, false));

        // The next purchase screen answers RESULT_OK, and the preference must then turn true.
        PurchaseActivity.answerPaidForTest(true);
        activity.findViewById(R.id.const_purchase).performClick();
        deliverPurchase(activity);
        assertTrue(GlobalMethod.Get_Shared_Preferences(activity).getBoolean(Global.PREF_BOOLEAN_IS_INAPPPURCHASE, false));

        // The next start restores the flag: no purchase button, no banner, and every button goes straight on.
        Global.IS_INAPP_PURCHASE_BOOLEAN = false;
        ((App) RuntimeEnvironment.getApplication()).onCreate();
        assertTrue(Global.IS_INAPP_PURCHASE_BOOLEAN);
        MainActivity next = Robolectric.setupActivity(MainActivity.class);
        assertEquals(View.GONE, next.findViewById(R.id.const_purchase).getVisibility());
        assertEquals(View.GONE, next.findViewById(R.id.adView).getVisibility());
        // The counter is reset so this tap starts from the same turn as the earlier test.
        App.AD_MOB_CURRENT_TRANSACTION = 0;
        next.findViewById(R.id.const_bender_mainactvy).performClick();
        assertEquals(BenderActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }

    /** Runs the purchase screen that the activity started and hands its answer back. */
    private static Intent deliverPurchase(MainActivity activity) {
        // The activity must start the purchase screen for a result, with request code 10001.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10001, request.requestCode);
        // Creating the screen runs its onCreate, which sets the result and finishes, so the result
        // can be read at once.
        Activity purchase = Robolectric.buildActivity(PurchaseActivity.class, request.intent).create().get();
        // Passes that code and intent back to the launcher as the purchase screen's answer.
        shadowOf(activity).receiveResult(request.intent, shadowOf(purchase).getResultCode(), shadowOf(purchase).getResultIntent());
        // Returns the started intent so callers can check which component it named.
        return request.intent;
    }
}
