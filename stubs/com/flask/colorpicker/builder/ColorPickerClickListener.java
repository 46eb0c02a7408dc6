/*
 * Stand-in for a colour-picker library: a dialog of colour swatches. Tapping a swatch chooses its
 * colour; "ok" hands the chosen colour on.
 */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
