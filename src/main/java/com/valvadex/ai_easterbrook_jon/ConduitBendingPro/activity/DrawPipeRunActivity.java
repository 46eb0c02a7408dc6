/*
 * Hosts a drawing screen built on a CanvasView, where the user picks a stroke colour, wipes the
 * strokes, exports the drawing, or puts a cropped photo behind it. Every button routes through
 * onClick. Download and share first call ConvertCanvasToBitmap, then ask for storage permission,
 * and continue in onRequestPermissionsResult. Taking a photo follows a longer chain: camera
 * permission, the image chooser, then the crop screen, and finally onActivityResult loads the
 * cropped file. That file goes into the static CanvasView.bitmap_back, so it is shared with the
 * view rather than held by the activity.
 */
package com.valvadex.ai_easterbrook_jon.ConduitBendingPro.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.R;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.utils.CanvasView;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.utils.GlobalMethod;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.IOException;

public class DrawPipeRunActivity extends AppCompatActivity implements View.OnClickListener {
    CanvasView canvasView ;
    Button btn_color ;
    ImageView iv_back,iv_download,iv_share,iv_refresh,iv_camera ;
    Context context = this;
    /**
     * Public and static, so code outside this class can set it. This class only reads it, handing
     * it to GlobalMethod for saving or sharing.
     */
    public static   Bitmap bitmapimage;
    /**
     * Holds the content Uri of the last successful crop. It stays null until a crop returns
     * RESULT_OK.
     */
    Uri CropedUrlFinal = null ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_pipe_run);

        Initialization();
    }
    /**
     * Looks up each view and registers this activity as its click listener. It must run after
     * setContentView, or findViewById has no layout to search.
     */
    private void Initialization()
    {
        canvasView = (CanvasView)findViewById(R.id.canvasView);
        btn_color = (Button) findViewById(R.id.btn_color_pipeactvy);
        iv_back = (ImageView) findViewById(R.id.iv_back_pipeactvy);

        iv_download = (ImageView) findViewById(R.id.iv_download_pipeactvy);
        iv_share = (ImageView) findViewById(R.id.iv_share_pipeactvy);
        iv_refresh = (ImageView) findViewById(R.id.iv_refresh_pipeactvy);
        iv_camera = (ImageView) findViewById(R.id.iv_camera_pipeactvy);


        btn_color.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_refresh.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_download.setOnClickListener(this);
        iv_camera.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.btn_color_pipeactvy:
                // The colour is applied in two places: on each wheel selection and again on OK.
                // The cancel handler is empty, so a colour already applied by the selection
                // listener stays in effect after cancel.
                ColorPickerDialogBuilder
                        .with(context)
                        .setTitle("Choose color")
                        .initialColor(getResources().getColor(R.color.colorPrimary))
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int current_color) {

                                btn_color.setBackgroundColor(current_color);
                                // The stroke colour lives in a field on the view itself.
                                // invalidate forces a redraw so the change shows at once.
                                canvasView.current_color = current_color ;
                                canvasView.invalidate();
                            }
                        })
                        .setPositiveButton("ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int current_color, Integer[] allColors) {

                                btn_color.setBackgroundColor(current_color);
                                canvasView.current_color =current_color ;
                                canvasView.invalidate();
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .build()
                        .show();

                break;

            case R.id.iv_back_pipeactvy:
                onBackPressed();
                break;
            case R.id.iv_refresh_pipeactvy:
                // Clear all drawn strokes
                canvasView.array_color.clear();
                // The stored colours and coordinates are emptied, but the static bitmap_back is
                // left alone, so a loaded photo stays behind the now-blank canvas.
                canvasView.initialX_A.clear();
                canvasView.initialY_A.clear();
                canvasView.int_skeep.clear();
                canvasView.invalidate();
                break;

            case R.id.iv_camera_pipeactvy:
                // Request code 3 marks the camera path, and onRequestPermissionsResult dispatches
                // on it. Codes 1 (download) and 2 (share) work the same way, so these numbers must
                // stay in step with the switch there.
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, 3);
                break;

            case R.id.iv_share_pipeactvy:
                // The canvas is converted before the permission request, so the image reflects the
                // strokes at the moment of the tap, not after the permission dialog closes.
                canvasView.ConvertCanvasToBitmap();
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);

                break;

            case R.id.iv_download_pipeactvy:
                canvasView.ConvertCanvasToBitmap();
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Only the first entry is checked, which matches the single permission each
                // request asks for. If the arrays are empty (a cancelled request) or access is
                // refused, the "Permission denied" toast is shown instead.
                if (permissions.length > 0 && grantResults.length > 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        // Any exception from saving is caught and reported with a toast, so a
                        // failed write does not end the activity.
                        GlobalMethod.DownloadImage(context, bitmapimage);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, getString(R.string.image_save_error_message), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "Permission denied ", Toast.LENGTH_SHORT).show();
                }

                break;

            case 2:
                if (permissions.length > 0 && grantResults.length > 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        GlobalMethod.ShareImage(context, bitmapimage);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, getString(R.string.image_save_error_message), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "Permission denied ", Toast.LENGTH_SHORT).show();
                }

                break;


            case 3:
                if (permissions.length > 0 && grantResults.length > 0 && permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Opens the chooser whose result comes back to onActivityResult with
                    // PICK_IMAGE_CHOOSER_REQUEST_CODE.
                    CropImage.startPickImageActivity((Activity) context);
                } else {
                    Toast.makeText(context, "Permission denied ", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Result codes other than RESULT_OK, such as the user backing out, start no crop.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == AppCompatActivity.RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(this, data);
            // The crop box is locked to the canvas's width-to-height ratio, and the output is
            // sized to match. For example, a 1080×1500 canvas gives a 1080:1500 box and a
            // 1080×1500 result, so the photo fills the canvas without being stretched.
            CropImage.activity(imageUri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setMultiTouchEnabled(true)
                    .setFixAspectRatio(true)
                    .setAspectRatio(canvasView.getWidth(),canvasView.getHeight())
                    .setOutputCompressQuality(100)
                    .setRequestedSize(canvasView.getWidth(),canvasView.getHeight())
                    .start(this);
        }


        // This is a separate if, not an else, because the crop screen's result arrives in its own
        // later call with its own request code.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == AppCompatActivity.RESULT_OK) {
                GlobalMethod.Loge("CropedUrlFinal", "" + result.getUri());
                CropedUrlFinal = result.getUri();

                try {

                    // The full-size bitmap is decoded from the crop Uri. The logged sizes let you
                    // compare the decoded image with the canvas it will fill.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver() ,CropedUrlFinal);
                    GlobalMethod.Loge("bitmap height", "" + bitmap.getHeight());
                    GlobalMethod.Loge("bitmap width", "" + bitmap.getWidth());
                    GlobalMethod.Loge("canvas height", "" + canvasView.getHeight());
                    GlobalMethod.Loge("canvas width", "" + canvasView.getWidth());

                    // The background is set on the class, not on this view instance, so every
                    // CanvasView draws the same background until it is replaced.
                    CanvasView.bitmap_back = bitmap;
                    canvasView.invalidate() ;
                } catch (IOException e) {
                    // On a read failure the trace is printed, and the previous background stays
                    // because bitmap_back is not assigned.
                    e.printStackTrace();
                }



            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {

                // Only the crop library's error code shows this toast. A cancelled crop does
                // nothing.
                Toast.makeText(context, context.getResources().getString(R.string.image_error_message), Toast.LENGTH_LONG).show();
            }
        }
    }
}
