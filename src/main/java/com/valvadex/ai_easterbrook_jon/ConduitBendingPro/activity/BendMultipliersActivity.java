/*
 * Converts a value typed into a row when that row's equals button is pressed. The first seven rows
 * multiply the entry by a fixed factor, the last four subtract a fixed constant, and the result is
 * written to the row's result view. onCreate sets the layout and the toolbar (which also adds the
 * banner), then Initialization looks up every field, button and label and registers this activity
 * as the single click listener for all eleven buttons. onClick dispatches on the pressed view's
 * id, so each button only changes its own row, and input that is empty or can't be parsed leaves
 * the earlier result in place.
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

import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.R;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.utils.GlobalMethod;

public class BendMultipliersActivity extends AppCompatActivity implements View.OnClickListener
{
    Context context = this;
    Toolbar mToolbar;

    /**
     * Input fields, one per row: the first seven sit beside the angle labels, and the last four
     * belong to the rows that subtract a constant.
     */
    EditText tv_multi10, tv_multi22, tv_multi30, tv_multi45, tv_multi60, tv_multi242, tv_multi363, tv_multi1by2, tv_multi3by4, tv_multi1by0,tv_multi11by4;
    /**
     * tv_offset views get their angle captions in Initialization; tv_finalres views receive each
     * row's result from onClick.
     */
    TextView tv_offset10, tv_offset22, tv_offset30, tv_offset45, tv_offset60, tv_offset242, tv_offset363, tv_finalres10, tv_finalres11by4,tv_finalres22, tv_finalres30,tv_finalres45, tv_finalres60, tv_finalres242, tv_finalres363, tv_finalres1by2, tv_finalres3by4, tv_finalres1by0;

    /**
     * One equals button per input field, with matching suffixes.
     */
    Button btn_equals10, btn_equals22,  btn_equals30, btn_equals45, btn_equals60, btn_equals242, btn_equals363, btn_equals1by2, btn_equals3by4, btn_equals1by0,btn_equals11by4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bend_multipliers);
        setToolbar();

        Initialization();

    }

    private void setToolbar() {
        GlobalMethod.AddingAdmobBanner(context);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);

        // Add a Home Button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        ((TextView) findViewById(R.id.toolbar_title)).setText(getResources().getString(R.string.bend_multiplier_title));
    }


    /**
     * The lookups must run after setContentView; they return views from the inflated layout, and
     * the calls below use every field found here.
     */
    private void Initialization() {

        tv_offset10 = (TextView) findViewById(R.id.tv_offset10);
        tv_offset22 = (TextView) findViewById(R.id.tv_offset22);
        tv_offset30 = (TextView) findViewById(R.id.tv_offset30);
        tv_offset45 = (TextView) findViewById(R.id.tv_offset45);
        tv_offset60 = (TextView) findViewById(R.id.tv_offset60);
        tv_offset242 = (TextView) findViewById(R.id.tv_offset242);
        tv_offset363 = (TextView) findViewById(R.id.tv_offset363);

        tv_multi10 = (EditText) findViewById(R.id.tv_mult10);
        tv_multi22 = (EditText) findViewById(R.id.tv_mult22);
        tv_multi30 = (EditText) findViewById(R.id.tv_mult30);
        tv_multi45 = (EditText) findViewById(R.id.tv_mult45);
        tv_multi60 = (EditText) findViewById(R.id.tv_mult60);
        tv_multi242 = (EditText) findViewById(R.id.tv_mult242);
        tv_multi363 = (EditText) findViewById(R.id.tv_mult363);
        tv_multi1by2 = (EditText) findViewById(R.id.tv_mult1by2);
        tv_multi3by4 = (EditText) findViewById(R.id.tv_mult3by4);
        tv_multi1by0 = (EditText) findViewById(R.id.tv_mult1by0);
        tv_multi11by4 = (EditText) findViewById(R.id.tv_mult11by4);

        btn_equals10 = (Button) findViewById(R.id.btn_equals10);
        btn_equals22 = (Button) findViewById(R.id.btn_equals22);
        btn_equals30 = (Button) findViewById(R.id.btn_equals30);
        btn_equals45 = (Button) findViewById(R.id.btn_equals45);
        btn_equals60 = (Button) findViewById(R.id.btn_equals60);
        btn_equals242 = (Button) findViewById(R.id.btn_equals242);
        btn_equals363 = (Button) findViewById(R.id.btn_equals363);
        btn_equals1by2 = (Button) findViewById(R.id.btn_equals1by2);
        btn_equals3by4 = (Button) findViewById(R.id.btn_equals3by4);
        btn_equals1by0 = (Button) findViewById(R.id.btn_equals1by0);
        btn_equals11by4 = (Button) findViewById(R.id.btn_equals11by4);


        tv_finalres10 = (TextView) findViewById(R.id.tv_finalres10);
        tv_finalres22 =  (TextView) findViewById(R.id.tv_finalres22);
        tv_finalres30 = (TextView) findViewById(R.id.tv_finalres30);
        tv_finalres45 = (TextView) findViewById(R.id.tv_finalres45);
        tv_finalres60 = (TextView) findViewById(R.id.tv_finalres60);
        tv_finalres242 = (TextView) findViewById(R.id.tv_finalres242);
        tv_finalres363 = (TextView) findViewById(R.id.tv_finalres363);
        tv_finalres1by2 = (TextView) findViewById(R.id.tv_finalres1by2);
        tv_finalres3by4 = (TextView) findViewById(R.id.tv_finalres3by4);
        tv_finalres1by0 = (TextView) findViewById(R.id.tv_finalres1by0);
        tv_finalres11by4 = (TextView) findViewById(R.id.tv_finalres11by4);

        // Only the seven multiplier rows get captions here; the two slash-separated captions label
        // the three-bend rows.
        tv_offset10.setText("10°");
        tv_offset22.setText("22°");
        tv_offset30.setText("30°");
        tv_offset45.setText("45°");
        tv_offset60.setText("60°");
        tv_offset242.setText("22° / 45° / 22°");
        tv_offset363.setText("30° / 60° / 30°");

        // Adding Click Listiner
        btn_equals10.setOnClickListener(this);
        btn_equals22.setOnClickListener(this);
        btn_equals30.setOnClickListener(this);
        btn_equals45.setOnClickListener(this);
        btn_equals60.setOnClickListener(this);
        btn_equals242.setOnClickListener(this);
        btn_equals363.setOnClickListener(this);
        btn_equals1by2.setOnClickListener(this);
        btn_equals3by4.setOnClickListener(this);
        btn_equals1by0.setOnClickListener(this);
        btn_equals11by4.setOnClickListener(this);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Take appropriate action for each action item click
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;


            default:

                // Menu ids other than home are left to the superclass.
                return super.onOptionsItemSelected(item);

        }
    }
    @Override
    public void onClick(View view) {
        // multiple first holds the row's factor or constant, then is overwritten with the result.
        double multiple;
        // Text that is not a number, such as "." or "-" alone, does nothing, as empty input does.
        try {
            // The try covers the whole switch, so a parse failure in any row skips that row's
            // setText and its old result stays shown.
            switch (view.getId()) {
                case R.id.btn_equals10:
                    // Only exactly empty text is screened here; other text goes to parseDouble,
                    // which also accepts forms such as 1e2, read as 100, giving 600.0 in this row.
                    if (!tv_multi10.getText().toString().equals("")) {
                        // Factor 6: an entry of 5 gives 5 × 6.0 = 30.0, shown padded with spaces
                        // as " 30.0 ".
                        multiple = 12.0 / 2;
                        multiple = Double.parseDouble(tv_multi10.getText().toString()) * multiple;
                        tv_finalres10.setText(" " + multiple + " ");
                    }
                    break;

                case R.id.btn_equals22:
                    if (!tv_multi22.getText().toString().equals("")) {
                        // Factor 13.0 / 5, i.e. 2.6; results are not rounded, so double arithmetic
                        // can show long decimal tails.
                        multiple = 13.0 / 5;
                        multiple = Double.parseDouble(tv_multi22.getText().toString()) * multiple;
                        tv_finalres22.setText(" " + multiple + " ");
                    }
                    break;

                case R.id.btn_equals30:
                    if (!tv_multi30.getText().toString().equals("")) {
                        // Factor 2: an entry of 3 gives 6.0.
                        multiple = 2.0;
                        multiple = Double.parseDouble(tv_multi30.getText().toString()) * multiple;
                        tv_finalres30.setText(" " + multiple + " ");
                    }
                    break;

                case R.id.btn_equals45:
                    if (!tv_multi45.getText().toString().equals("")) {
                        // Factor 7.0 / 5, i.e. 1.4.
                        multiple = 7.0 / 5;
                        multiple = Double.parseDouble(tv_multi45.getText().toString()) * multiple;
                        tv_finalres45.setText(" " + multiple + " ");
                    }
                    break;

                case R.id.btn_equals60:
                    if (!tv_multi60.getText().toString().equals("")) {
                        // Factor 6.0 / 5, i.e. 1.2.
                        multiple = 6.0 / 5;
                        multiple = Double.parseDouble(tv_multi60.getText().toString()) * multiple;
                        tv_finalres60.setText(" " + multiple + " ");
                    }
                    break;

                case R.id.btn_equals242:
                    if (!tv_multi242.getText().toString().equals("")) {
                        // Factor 10.0 / 4, i.e. 2.5, for the 22/45/22 row: an entry of 4 gives
                        // 10.0.
                        multiple = 10.0 / 4;
                        multiple = Double.parseDouble(tv_multi242.getText().toString()) * multiple;
                        tv_finalres242.setText(" " + multiple + " ");
                    }
                    break;

                case R.id.btn_equals363:
                    if (!tv_multi363.getText().toString().equals("")) {
                        // Factor 2 for the 30/60/30 row, the same factor the single 30° row uses.
                        multiple = 2.0;
                        multiple = Double.parseDouble(tv_multi363.getText().toString()) * multiple;
                        tv_finalres363.setText(" " + multiple + " ");
                    }
                    break;

                case R.id.btn_equals1by2:
                    if (!tv_multi1by2.getText().toString().equals("")) {
                        // This row subtracts rather than multiplies: 20 gives 20 − 5 = 15.0, and
                        // entries below 5 give negative results.
                        multiple = 5.0;
                       multiple = Double.parseDouble(tv_multi1by2.getText().toString())-multiple;
                        tv_finalres1by2.setText(" " + multiple + " ");
                    }
                    break;

                case R.id.btn_equals3by4:
                    if (!tv_multi3by4.getText().toString().equals("")) {
                        // Subtracts 6: an entry of 10 gives 4.0.
                        multiple = 6.0;
                        multiple = Double.parseDouble(tv_multi3by4.getText().toString())-multiple;
                        tv_finalres3by4.setText(" " + multiple + " ");
                    }
                    break;

                case R.id.btn_equals1by0:
                    if (!tv_multi1by0.getText().toString().equals("")) {
                        // Subtracts 8: an entry of 8 gives 0.0.
                        multiple = 8.0;
                        multiple = Double.parseDouble(tv_multi1by0.getText().toString()) - multiple;
                        tv_finalres1by0.setText(" " + multiple + " ");
                    }
                    break;

                case R.id.btn_equals11by4:
                    if (!tv_multi11by4.getText().toString().equals("")) {
                        // Subtracts 11: an entry of 15 gives 4.0.
                        multiple = 11.0;
                        multiple = Double.parseDouble(tv_multi11by4.getText().toString()) - multiple;
                        tv_finalres11by4.setText(" " + multiple + " ");
                    }
                    break;




            }
        } catch (NumberFormatException e) {
        }

    }
}
