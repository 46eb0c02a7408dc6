/*
 * Stand-in for a colour-picker library: a dialog of colour swatches. Tapping a swatch chooses its
 * colour; "ok" hands the chosen colour on.
 */
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
