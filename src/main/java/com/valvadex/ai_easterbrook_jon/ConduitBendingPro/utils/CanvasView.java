/*
 * Freehand drawing view that records touch points in parallel lists of x, y and colour, plus a
 * list of stroke breaks. onDraw stretches a background bitmap over the whole view and then joins
 * each pair of consecutive points with a 30-pixel line in the later point's colour. It skips the
 * join wherever a new stroke starts. ConvertCanvasToBitmap hands the view's drawing cache to
 * DrawPipeRunActivity through that class's static field.
 */
package com.valvadex.ai_easterbrook_jon.ConduitBendingPro.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.R;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.activity.DrawPipeRunActivity;

import java.util.ArrayList;

public class CanvasView extends View {
    /**
     * initialX_A, initialY_A and array_color grow together and always share one index per recorded
     * point.
     */
    public ArrayList<Float> initialX_A = new ArrayList<Float>();
    public ArrayList<Float> initialY_A = new ArrayList<Float>();
    /**
     * Each finger lift adds the current point count, which is the index the next stroke's first
     * point will take. Example: a three-point stroke fills indices 0 to 2 and adds 3 here, so
     * onDraw draws no line from point 2 to point 3.
     */
    public ArrayList<Integer> int_skeep = new ArrayList<Integer>();
    public ArrayList<Integer> array_color = new ArrayList<Integer>();
    /**
     * Each new point takes this colour, so changing it affects only points added afterwards.
     */
    public int current_color;
    /**
     * Static, so each new CanvasView reloads it and every instance shares the latest copy.
     */
    public static Bitmap bitmap_back;
    Context context;
    int w;
    int h;
    Rect rectText;
    Paint paintText;
    Drawable drawable;
    int oldw, oldh;

    public CanvasView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        current_color = this.context.getResources().getColor(R.color.colorPrimary);
        bitmap_back = BitmapFactory.decodeResource(getResources(), R.drawable.canvas_background);
        rectText = new Rect();
        paintText = new Paint();
        paintText.setAntiAlias(true);
        paintText.setStyle(Paint.Style.STROKE);
        paintText.setStrokeJoin(Paint.Join.MITER);
        paintText.setStrokeWidth(30f);
        // The drawing cache must stay enabled for ConvertCanvasToBitmap to read the rendered
        // pixels.
        setDrawingCacheEnabled(true);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The background bounds in onDraw use these sizes, which stay 0 until the first layout.
        this.w = w;
        this.h = h;
        this.oldw = oldw;
        this.oldh = oldh;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawable = new BitmapDrawable(getResources(), bitmap_back);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        // With fewer than two points only the background is drawn.
        if (initialX_A.size() >= 2) {
            // Segment i joins point i-1 to point i in point i's colour.
            for (int i = 1; i < initialX_A.size(); i++) {
                // a point recorded at a stroke break starts a new stroke, so no line joins it to the previous point
                boolean startsStroke = false;
                for (int j = 0; j < int_skeep.size(); j++) {
                    if (i == int_skeep.get(j)) {
                        startsStroke = true;
                        break;
                    }
                }
                if (!startsStroke) {
                    // A segment uses the colour of its end point.
                    paintText.setColor(array_color.get(i));
                    canvas.drawLine(initialX_A.get(i - 1), initialY_A.get(i - 1), initialX_A.get(i), initialY_A.get(i), paintText);
                }
            }
            setDrawingCacheEnabled(true);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Other actions, such as cancel, record nothing but are still consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                Log.e("down getx", event.getX() + "");
                Log.e("down gety", event.getY() + "");
                initialX_A.add(event.getX());
                initialY_A.add(event.getY());
                array_color.add(current_color);
                invalidate();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                Log.e("move getx", event.getX() + "");
                Log.e("move gety", event.getY() + "");
                initialX_A.add(event.getX());
                initialY_A.add(event.getY());
                array_color.add(current_color);
                invalidate();
                break;
            }
            case MotionEvent.ACTION_UP: {
                Log.e("up X", event.getX() + "");
                Log.e("up Y", event.getY() + "");
                int_skeep.add(initialX_A.size());
                invalidate();
                break;
            }
        }
        // Returning true for every event, including DOWN, is what keeps the following MOVE and UP
        // events coming to this view.
        return true;

    }

    /**
     * invalidate only schedules a redraw; the bitmap stored is whatever the drawing cache holds
     * when getDrawingCache is called.
     */
    public void ConvertCanvasToBitmap() {
        invalidate();
        DrawPipeRunActivity.bitmapimage = getDrawingCache();

    }
}
