/*
 * Robolectric tests that drive each calculator screen by typing into its fields and clicking its
 * buttons, then reading the shown text, toast or colour. Each case also checks that empty input
 * shows the "Please Input Value" toast or leaves the previous result unchanged.
 */
package com.valvadex.ai_easterbrook_jon.ConduitBendingPro;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.activity.BendMultipliersActivity;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.activity.BenderActivity;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.activity.CircuitNumberColorActivity;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.activity.PythagorasTheoremActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest {
    /**
     * Reads a view's text as a String; the view must be a TextView or a subclass.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * EditTexts are TextViews, so this fills input fields too.
     */
    private static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    @Test
    public void benderGivesDistanceAndShrinkPerAngle() {
        BenderActivity activity = Robolectric.setupActivity(BenderActivity.class);
        type(activity, R.id.edt_depth, "10");
        activity.findViewById(R.id.btn_calculate_bender).performClick();
        // No angle has been clicked yet, so these values come from the layout's default: 10 × 2.0
        // and 10 × 1/4 match the 30° entries.
        assertEquals("20.0", text(activity, R.id.tv_distance));
        assertEquals("2.5", text(activity, R.id.tv_shrink));

        activity.findViewById(R.id.radio_angle45).performClick();
        activity.findViewById(R.id.btn_calculate_bender).performClick();
        // After choosing 45°: 10 × 1.4 = 14.0 and 10 × 3/8 = 3.75.
        assertEquals("14.0", text(activity, R.id.tv_distance));
        assertEquals("3.75", text(activity, R.id.tv_shrink));

        type(activity, R.id.edt_depth, "");
        activity.findViewById(R.id.btn_calculate_bender).performClick();
        assertEquals("Please Input Value", ShadowToast.getTextOfLatestToast());
        // The empty depth leaves the previous distance on screen.
        assertEquals("14.0", text(activity, R.id.tv_distance));
    }

    @Test
    public void bendMultiplierRowsComputeTheirResults() {
        BendMultipliersActivity activity = Robolectric.setupActivity(BendMultipliersActivity.class);
        // The three arrays are index-aligned: row i types into inputs[i], clicks buttons[i] and
        // reads results[i].
        int[] inputs = {R.id.tv_mult10, R.id.tv_mult22, R.id.tv_mult30, R.id.tv_mult45, R.id.tv_mult60, R.id.tv_mult242,
                R.id.tv_mult363, R.id.tv_mult1by2, R.id.tv_mult3by4, R.id.tv_mult1by0, R.id.tv_mult11by4};
        int[] buttons = {R.id.btn_equals10, R.id.btn_equals22, R.id.btn_equals30, R.id.btn_equals45, R.id.btn_equals60,
                R.id.btn_equals242, R.id.btn_equals363, R.id.btn_equals1by2, R.id.btn_equals3by4, R.id.btn_equals1by0,
                R.id.btn_equals11by4};
        int[] results = {R.id.tv_finalres10, R.id.tv_finalres22, R.id.tv_finalres30, R.id.tv_finalres45, R.id.tv_finalres60,
                R.id.tv_finalres242, R.id.tv_finalres363, R.id.tv_finalres1by2, R.id.tv_finalres3by4, R.id.tv_finalres1by0,
                R.id.tv_finalres11by4};
        String[] given = {"4", "10", "3", "10", "10", "6", "3", "20", "10", "10", "20"};
        // Results are padded with one space on each side; for example "4" in the 10° row gives "
        // 24.0 ", which is 4 × 6.
        String[] expected = {" 24.0 ", " 26.0 ", " 6.0 ", " 14.0 ", " 12.0 ", " 15.0 ", " 6.0 ", " 15.0 ", " 4.0 ", " 2.0 ", " 9.0 "};
        for (int i = 0; i < inputs.length; i++) {
            type(activity, inputs[i], given[i]);
            activity.findViewById(buttons[i]).performClick();
            assertEquals(expected[i], text(activity, results[i]));
        }
        assertEquals("10°", text(activity, R.id.tv_offset10));

        type(activity, R.id.tv_mult10, "");
        activity.findViewById(R.id.btn_equals10).performClick();
        // An empty input leaves the last 10° result in place.
        assertEquals(" 24.0 ", text(activity, R.id.tv_finalres10));

        type(activity, R.id.tv_mult10, ".");
        activity.findViewById(R.id.btn_equals10).performClick();
        // A lone "." is not a number either, and it also leaves the result untouched.
        assertEquals(" 24.0 ", text(activity, R.id.tv_finalres10));
    }

    @Test
    public void circuitNumberGivesColourOfCheckedSet() {
        CircuitNumberColorActivity activity = Robolectric.setupActivity(CircuitNumberColorActivity.class);
        assertEquals(activity.getResources().getColor(R.color.elect_red), colourFor(activity, "7"));
        assertEquals(activity.getResources().getColor(R.color.elect_black), colourFor(activity, "4"));
        // Before any set is clicked, the layout's default set is in use.
        assertEquals(activity.getResources().getColor(R.color.elect_blue), colourFor(activity, "-1"));

        activity.findViewById(R.id.radiobtn_black).performClick();
        // Choosing a set shows its table and hides the others.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.table_black).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.table_cad_black).getVisibility());
        // The same circuit numbers map to other colours once the set changes.
        assertEquals(activity.getResources().getColor(R.color.elect_red), colourFor(activity, "3"));

        activity.findViewById(R.id.radiobtn_brown).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.table_brown).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.table_black).getVisibility());
        assertEquals(activity.getResources().getColor(R.color.elect_yellow), colourFor(activity, "6"));
        assertEquals(activity.getResources().getColor(R.color.elect_brown), colourFor(activity, "2"));

        type(activity, R.id.edt_circuitno, "");
        activity.findViewById(R.id.btn_submitcircuitno).performClick();
        assertEquals("Please Input Value", ShadowToast.getTextOfLatestToast());
        // With empty input the indicator keeps the colour of the last valid lookup, "2" in the
        // brown set.
        assertEquals(activity.getResources().getColor(R.color.elect_brown),
                ((ColorDrawable) activity.findViewById(R.id.color_indicator).getBackground()).getColor());
    }

    /**
     * Types a circuit number, submits it and returns the indicator's background colour; the
     * background must be a ColorDrawable or the cast fails.
     */
    private static int colourFor(Activity activity, String circuit) {
        type(activity, R.id.edt_circuitno, circuit);
        activity.findViewById(R.id.btn_submitcircuitno).performClick();
        return ((ColorDrawable) activity.findViewById(R.id.color_indicator).getBackground()).getColor();
    }

    @Test
    public void pythagorasGivesHypotenuse() {
        PythagorasTheoremActivity activity = Robolectric.setupActivity(PythagorasTheoremActivity.class);
        type(activity, R.id.edt_side_b, "4");
        activity.findViewById(R.id.btn_calculate_pythagoras).performClick();
        assertEquals("Please Input Value", ShadowToast.getTextOfLatestToast());
        // With side a empty, the hypotenuse field stays blank.
        assertEquals("", text(activity, R.id.tv_hypotenuse));

        type(activity, R.id.edt_side_a, "3");
        activity.findViewById(R.id.btn_calculate_pythagoras).performClick();
        // 3 and 4 give the 3-4-5 triangle.
        assertEquals("5.0", text(activity, R.id.tv_hypotenuse));
    }
}
