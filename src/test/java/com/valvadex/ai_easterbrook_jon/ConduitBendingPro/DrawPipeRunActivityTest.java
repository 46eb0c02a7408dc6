/*
 * Exercises the drawing screen with native graphics, so bitmaps are really encoded, decoded and
 * sampled. The tests cover strokes on CanvasView, the colour picker, the refresh button, saving to
 * the pictures folder, sharing, and taking a picked and cropped image as background. Touches go
 * through stroke, and results are read from CanvasView's public lists and its static bitmap_back.
 * Permission answers are delivered by calling onRequestPermissionsResult directly, with request
 * code 1 for download, 2 for share and 3 for camera.
 */
package com.valvadex.ai_easterbrook_jon.ConduitBendingPro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.activity.DrawPipeRunActivity;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.utils.CanvasView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * Native graphics mode lets PNG and JPEG compression, decoding and getPixel work on real pixels
 * instead of empty shadows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawPipeRunActivityTest {
    /**
     * The permission list and its matching grant array are passed together to
     * onRequestPermissionsResult.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED};

    /**
     * Sends down, one move and up with the same timestamp. The assertions below expect each such
     * stroke to add two entries to initialX_A and to array_color.
     */
    private static void stroke(CanvasView canvas, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x1, y1, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    public void strokesTakeThePickedColourAndRefreshClearsThem() {
        DrawPipeRunActivity activity = Robolectric.setupActivity(DrawPipeRunActivity.class);
        CanvasView canvas = (CanvasView) activity.findViewById(R.id.canvasView);
        // The colour in use before any pick; the first stroke is expected to take it.
        int primary = activity.getResources().getColor(R.color.colorPrimary);
        stroke(canvas, 10, 10, 60, 60);

        activity.findViewById(R.id.btn_color_pipeactvy).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Reads the fifth swatch's colour from its background before tapping it, so the check does
        // not rest on a fixed palette value.
        int swatch = ((ColorDrawable) ((ViewGroup) shadowOf(picker).getView()).getChildAt(4).getBackground()).getColor();
        ((ViewGroup) shadowOf(picker).getView()).getChildAt(4).performClick();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The colour button's background must show the picked colour.
        assertEquals(swatch, ((ColorDrawable) activity.findViewById(R.id.btn_color_pipeactvy).getBackground()).getColor());
        stroke(canvas, 20, 80, 90, 80);

        assertEquals(4, canvas.initialX_A.size());
        // After strokes of two points each, int_skeep holds the running point count at the end of
        // each stroke: 2, then 4.
        assertEquals("[2, 4]", canvas.int_skeep.toString());
        // array_color holds one entry per point: the primary colour for the first stroke's two
        // points and the swatch for the second stroke's two.
        assertEquals(Arrays.asList(primary, primary, swatch, swatch), canvas.array_color);

        activity.findViewById(R.id.iv_refresh_pipeactvy).performClick();
        // Summing the three sizes checks with one assertion that refresh emptied them all.
        assertEquals(0, canvas.initialX_A.size() + canvas.array_color.size() + canvas.int_skeep.size());
    }

    @Test
    public void downloadWritesImageAndShareSendsIt() throws Exception {
        DrawPipeRunActivity activity = Robolectric.setupActivity(DrawPipeRunActivity.class);
        stroke((CanvasView) activity.findViewById(R.id.canvasView), 10, 10, 60, 60);
        // As on a device, the public folders stand in external storage, where the file provider's root is.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The save is expected to land here, and listFiles must then find exactly one file.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        activity.findViewById(R.id.iv_download_pipeactvy).performClick();
        // The test delivers the grant for request code 1 itself and checks the saved file only
        // after it.
        activity.onRequestPermissionsResult(1, STORAGE, GRANTED);
        File[] saved = pictures.listFiles();
        assertEquals(1, saved.length);
        // The toast must end with the saved file's full path.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(saved[0].getPath()));
        byte[] png = Files.readAllBytes(saved[0].toPath());
        Bitmap image = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The decoded image has the canvas view's width, so the whole view was drawn into it.
        assertEquals(activity.findViewById(R.id.canvasView).getWidth(), image.getWidth());

        activity.findViewById(R.id.iv_share_pipeactvy).performClick();
        activity.onRequestPermissionsResult(2, STORAGE, GRANTED);
        // The started activity is a chooser, and the actual send intent sits in its EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // A content URI shows the image is shared through a content provider rather than as a raw
        // file path.
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        activity.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        // The expected text includes a trailing space, and assertEquals compares it exactly.
        assertEquals("Permission denied ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraPicksImageAndCropsItAsBackground() throws Exception {
        DrawPipeRunActivity activity = Robolectric.setupActivity(DrawPipeRunActivity.class);
        CanvasView canvas = (CanvasView) activity.findViewById(R.id.canvasView);
        ShadowActivity shadow = shadowOf(activity);

        activity.onRequestPermissionsResult(3, new String[]{Manifest.permission.CAMERA}, GRANTED);
        // The camera grant starts a chooser for a result, and the test answers it below.
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());

        File picked = new File(activity.getCacheDir(), "picked.png");
        // A plain green 400 by 100 image, so the cropped centre pixel can be checked by colour.
        Bitmap photo = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Hands back the picked file as the chooser's result, after which the activity must start
        // the crop screen.
        shadow.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, crop.requestCode);
        // The crop screen is only created; the test then reads the result code and intent it has
        // set by then.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).create().get();
        // The static background is saved before the crop result arrives, so assertNotSame proves
        // the result replaced it.
        Bitmap layoutBackground = CanvasView.bitmap_back;
        shadow.receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertNotSame(layoutBackground, CanvasView.bitmap_back);

        byte[] jpeg = Files.readAllBytes(Paths.get(CropImage.getActivityResult(shadowOf(cropper).getResultIntent()).getUri().getPath()));
        Bitmap cropped = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(canvas.getWidth(), cropped.getWidth());
        // The crop output is sized to the canvas, whatever the 400 by 100 source was.
        assertEquals(canvas.getHeight(), cropped.getHeight());
        int centre = cropped.getPixel(cropped.getWidth() / 2, cropped.getHeight() / 2);
        // Tolerances near pure green allow for JPEG loss in the cropped output.
        assertTrue(Color.green(centre) > 240 && Color.red(centre) < 16 && Color.blue(centre) < 16);
    }
}
