/*
 * Hypotenuse screen: onCreate sets the layout, then the banner, toolbar and views, and the
 * calculate button reads both sides and shows the square root of the sum of their squares. Empty
 * or unparseable input in either field only raises a toast and leaves the last result in place.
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
import android.widget.TextView;
import android.widget.Toast;

import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.R;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.utils.GlobalMethod;

/**
 * Right-triangle calculator: the hypotenuse from sides a and b.
 */
public class PythagorasTheoremActivity extends AppCompatActivity implements View.OnClickListener {
    Context context = this;
    Toolbar mToolbar;
    EditText edt_side_a, edt_side_b;
    Button btn_calculate;
    TextView tv_hypotenuse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pythagoras_theorem);
        // Runs after setContentView so the banner view can be found in this layout.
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
        // Replaces the default up arrow; taps on it arrive as android.R.id.home in
        // onOptionsItemSelected, which goes back.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        ((TextView) findViewById(R.id.toolbar_title)).setText(getResources().getString(R.string.pythagoras_title));
    }

    private void Initialization() {
        edt_side_a = (EditText) findViewById(R.id.edt_side_a);
        edt_side_b = (EditText) findViewById(R.id.edt_side_b);
        btn_calculate = (Button) findViewById(R.id.btn_calculate_pythagoras);
        tv_hypotenuse = (TextView) findViewById(R.id.tv_hypotenuse);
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
        if (view.getId() == R.id.btn_calculate_pythagoras) {
            // Both fields must be non-empty; with only side b filled the toast shows and
            // tv_hypotenuse keeps its earlier text.
            if (!edt_side_a.getText().toString().equals("") && !edt_side_b.getText().toString().equals("")) {
                double a, b;
                try {
                    a = Double.parseDouble(edt_side_a.getText().toString());
                    // If side a parses but side b does not, the catch still returns before
                    // anything is shown.
                    b = Double.parseDouble(edt_side_b.getText().toString());
                } catch (NumberFormatException e) {
                    // Text that is not a number, such as "." alone, is taken like empty input.
                    Toast.makeText(this, "Please Input Value", Toast.LENGTH_SHORT).show();
                    return;
                }
                // For a = 3 and b = 4: 9 + 16 = 25, whose root prints as "5.0". Negative sides
                // give the same result as positive ones, since only the squares are used.
                tv_hypotenuse.setText("" + Math.sqrt(a * a + b * b));
            } else {
                Toast.makeText(this, "Please Input Value", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
