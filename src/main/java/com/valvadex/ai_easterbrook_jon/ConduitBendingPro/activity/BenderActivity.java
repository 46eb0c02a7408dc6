/*
 * Offset bend screen: after the layout is set, onCreate loads or hides the banner, sets up the
 * toolbar and finds the views. Each tap on the calculate button reads the depth, finds which angle
 * button is checked, and shows the depth times that angle's entry in each of the two tables. The
 * checked button's position in its group is the index into both arrays, so the arrays and the
 * buttons must keep the same order and length.
 */
package com.valvadex.ai_easterbrook_jon.ConduitBendingPro.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.R;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.utils.GlobalMethod;

/**
 * Offset bend calculator. For the offset depth and the checked bend angle it shows the distance
 * between the two bends and the shrink of the run.
 */
public class BenderActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Per angle, in the order of the radio buttons: 10°, 22.5°, 30°, 45°, 60°.
     */
    private static final double[] MULTIPLIERS = {6.0, 2.6, 2.0, 1.4, 1.2};
    /**
     * Shrink per inch of offset depth, index for index with MULTIPLIERS; with depth 10 at 45°
     * (index 3) the shrink is 10 × 3/8 = 3.75.
     */
    private static final double[] SHRINK_PER_INCH = {1.0 / 16, 3.0 / 16, 1.0 / 4, 3.0 / 8, 1.0 / 2};

    /**
     * Set when the activity is constructed; GlobalMethod casts it back to Activity to find the
     * banner view.
     */
    Context context = this;
    Toolbar mToolbar;
    EditText edt_depth;
    RadioGroup radioGroup_angle;
    Button btn_calculate;
    TextView tv_distance, tv_shrink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bender);
        // Must follow setContentView, since the banner is looked up in this screen's layout.
        GlobalMethod.AddingAdmobBanner(context);
        setToolbar();
        Initialization();
    }

    private void setToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        ((TextView) findViewById(R.id.toolbar_title)).setText(getResources().getString(R.string.bender_title));
    }

    private void Initialization() {
        edt_depth = (EditText) findViewById(R.id.edt_depth);
        radioGroup_angle = (RadioGroup) findViewById(R.id.radioGroup_angle);
        btn_calculate = (Button) findViewById(R.id.btn_calculate_bender);
        tv_distance = (TextView) findViewById(R.id.tv_distance);
        tv_shrink = (TextView) findViewById(R.id.tv_shrink);
        btn_calculate.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_calculate_bender) {
            if (!edt_depth.getText().toString().equals("")) {
                double depth;
                try {
                    depth = Double.parseDouble(edt_depth.getText().toString());
                } catch (NumberFormatException e) {
                    // Text that is not a number, such as "." alone, is taken like empty input.
                    Toast.makeText(this, "Please Input Value", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Position of the checked button among the group's children, 0 for 10° up to 4 for
                // 60°, used directly as the index into both arrays.
                int angle = radioGroup_angle.indexOfChild(findViewById(radioGroup_angle.getCheckedRadioButtonId()));
                // String concatenation prints the double as Java does, so 10 × 2.0 shows as "20.0"
                // rather than "20".
                tv_distance.setText("" + depth * MULTIPLIERS[angle]);
                tv_shrink.setText("" + depth * SHRINK_PER_INCH[angle]);
            } else {
                Toast.makeText(this, "Please Input Value", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
