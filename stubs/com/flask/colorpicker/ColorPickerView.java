/*
 * Stand-in for a colour-picker library: a dialog of colour swatches. Tapping a swatch chooses its
 * colour; "ok" hands the chosen colour on.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

/**
 * A grid of swatches with hues spread evenly round the colour wheel.
 */
public class ColorPickerView extends GridLayout {
    public enum WHEEL_TYPE {
        FLOWER
    }

    private int selectedColor;
    public ColorPickerView(Context context, int initialColor, int density, final OnColorSelectedListener listener) {
        super(context);
        this.selectedColor = initialColor;
        setColumnCount(6);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < density; i++) {
            final int color = Color.HSVToColor(new float[]{360f * i / density, 1f, 0.9f});
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setLayoutParams(new LayoutParams(new ViewGroup.LayoutParams(size, size)));
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = color;
                    if (listener != null) {
                        listener.onColorSelected(color);
                    }
                }
            });
            addView(swatch);
        }
    }

    public int getSelectedColor() {
        return selectedColor;
    }
}
