/*
 * Shows a colour for a circuit number. Choosing a radio button swaps which of three reference
 * tables is visible, and the submit button reduces the entered number to its position in a
 * repeating cycle of six. That remainder, kept non-negative by mod, picks one of three colour
 * pairs, and the checked radio button picks the column within the pair before the indicator's
 * background is set. onClick reads the buttons' checked state directly, so it doesn't depend on
 * the listener having run, and empty or unparsable input only shows a toast.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.R;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.utils.GlobalMethod;

public class CircuitNumberColorActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set by the radio listener to 1, 2 or 3 for the first button, the second button, or any other
     * selection.
     */
    int COLOR_ID=1;
    Toolbar mToolbar;
    Context context = this;

    RadioGroup radioGroup;
    RadioButton radio_btn_cad_black, radio_btn_black, radio_btn_brown;
    TableLayout  table_cad_black,table_black, table_brown;
    EditText edt_circuitno;
    TextView color_indicator;
    Button btn_submitcircuitno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circuit_number_color);
        GlobalMethod.AddingAdmobBanner(context);
        setToolbar();


        // The lookups follow setContentView, which inflates the views they find.
        radioGroup = (RadioGroup)  findViewById(R.id.radioGroup);
        radio_btn_cad_black = (RadioButton) findViewById(R.id.radiobtn_cad_black);
        radio_btn_black = (RadioButton)     findViewById(R.id.radiobtn_black);
        radio_btn_brown = (RadioButton)     findViewById(R.id.radiobtn_brown);
        table_black  = (TableLayout) findViewById(R.id.table_black);
        table_cad_black  = (TableLayout) findViewById(R.id.table_cad_black);
        table_brown = (TableLayout)  findViewById(R.id.table_brown);
        edt_circuitno= (EditText)  findViewById(R.id.edt_circuitno);
        color_indicator= (TextView) findViewById(R.id.color_indicator);
        btn_submitcircuitno = (Button) findViewById(R.id.btn_submitcircuitno);


        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                int selectedId = radioGroup.getCheckedRadioButtonId();
                // Any id other than the first two buttons, including -1 when the group is cleared,
                // falls to the last branch and shows the brown table.
                if(selectedId == radio_btn_cad_black.getId()){
                    COLOR_ID =1;
                    table_cad_black.setVisibility(View.VISIBLE);
                    table_black.setVisibility(View.GONE);
                    table_brown.setVisibility(View.GONE);
                }
                else if(selectedId == radio_btn_black.getId()){
                    COLOR_ID =2;
                    table_cad_black.setVisibility(View.GONE);
                    table_black.setVisibility(View.VISIBLE);
                    table_brown.setVisibility(View.GONE);
                }
                else{
                    COLOR_ID =3;
                    table_cad_black.setVisibility(View.GONE);
                    table_black.setVisibility(View.GONE);
                    table_brown.setVisibility(View.VISIBLE);
                }
            }
        });

        // Only the submit button is registered here, and onClick still checks its id.
        btn_submitcircuitno.setOnClickListener(this);

    }


    private void setToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);

        // Add a Home Button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        ((TextView) findViewById(R.id.toolbar_title)).setText(getResources().getString(R.string.circuitnumbercolor_titile));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Take appropriate action for each action item click
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                return super.onOptionsItemSelected(item);

        }
    }

    @Override
    public void onClick(View v) {
       if(v.getId() ==R.id.btn_submitcircuitno){
            // Only exactly empty text is caught here; other text that is not a number reaches the
            // catch below.
            if(!edt_circuitno.getText().toString().equals("")){
                int number;
                try {
                    number=Integer.parseInt(edt_circuitno.getText().toString());
                } catch (NumberFormatException e) {
                    // Text that is not a whole number in int range, such as "-" alone, is taken
                    // like empty input.
                    Toast.makeText(this, "Please Input Value", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Numbers repeat every six: 7 gives 1, 12 gives 0 and -1 gives 5, so 6 and 12
                // share a colour with 5, not with 1.
                int calc = mod(number,6);
                switch (calc){
                    // Remainders 5 and 0, as for circuits 5 and 6: blue for the first two buttons,
                    // yellow for the third.
                    case 0:
                    case 5:
                        // With no button checked, neither test passes and the third column's
                        // colour is used.
                        if(radio_btn_cad_black.isChecked()){
                            color_indicator.setBackgroundResource(R.color.elect_blue);
                        }else if(radio_btn_black.isChecked()){
                            color_indicator.setBackgroundResource(R.color.elect_blue);
                        }else{
                            color_indicator.setBackgroundResource(R.color.elect_yellow);
                        }
                        break;
                    // Remainders 1 and 2, as for circuits 1, 2, 7 and 8: red, black or brown by
                    // column.
                    case 1:
                    case 2:
                        if(radio_btn_cad_black.isChecked()){
                            color_indicator.setBackgroundResource(R.color.elect_red);
                        }else if(radio_btn_black.isChecked()){
                            color_indicator.setBackgroundResource(R.color.elect_black);
                        }else{
                            color_indicator.setBackgroundResource(R.color.elect_brown);
                        }
                        break;
                    // Remainders 3 and 4: black, red or orange by column.
                    case 3:
                    case 4:
                        if(radio_btn_cad_black.isChecked()){
                            color_indicator.setBackgroundResource(R.color.elect_black);
                        }else if(radio_btn_black.isChecked()){
                            color_indicator.setBackgroundResource(R.color.elect_red);
                        }else{
                            color_indicator.setBackgroundResource(R.color.elect_orange);
                        }
                        break;

                }
            }else{
                Toast.makeText(this, "Please Input Value", Toast.LENGTH_SHORT).show();

            }
        }

    }
    // Remainder that is never negative
    private int mod(int x, int y)
    {
        // Java's % keeps the sign of x, so -1 % 6 is -1 and becomes 5 here, while a non-negative x
        // passes through unchanged; y is always 6 in this class.
        int result = x % y;
        return result < 0? result + y : result;
    }
}
