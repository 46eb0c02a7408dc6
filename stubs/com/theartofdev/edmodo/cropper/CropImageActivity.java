/*
 * Stand-in for an image-cropper library's crop screen: with no crop window, it crops the picked
 * image round its centre to the fixed aspect ratio, scales it to the requested size, saves it as a
 * JPEG at the requested quality and returns the file's uri.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Decodes, crops, scales and saves the picked image as soon as it is created, and shows no crop
 * window for the user to drag as the library does. With a fixed ratio it takes the largest centred
 * rectangle, so 400x300 at 1:1 becomes the middle 300x300.
 */
public class CropImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        try {
            Uri source = request.getParcelableExtra(CropImage.EXTRA_SOURCE);
            InputStream in = getContentResolver().openInputStream(source);
            Bitmap image;
            try {
                image = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            if (image == null) {
                throw new IOException("not an image: " + source);
            }
            int width = image.getWidth();
            int height = image.getHeight();
            int aspectX = request.getIntExtra(CropImage.EXTRA_ASPECT_X, 0);
            int aspectY = request.getIntExtra(CropImage.EXTRA_ASPECT_Y, 0);
            if (request.getBooleanExtra(CropImage.EXTRA_FIXED_ASPECT, false) && aspectX > 0 && aspectY > 0) {
                if ((long) width * aspectY > (long) height * aspectX) {
                    width = Math.max(1, height * aspectX / aspectY);
                } else {
                    height = Math.max(1, width * aspectY / aspectX);
                }
            }
            Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - width) / 2, (image.getHeight() - height) / 2, width, height);
            int requestedWidth = request.getIntExtra(CropImage.EXTRA_WIDTH, 0);
            int requestedHeight = request.getIntExtra(CropImage.EXTRA_HEIGHT, 0);
            if (requestedWidth > 0 && requestedHeight > 0) {
                cropped = Bitmap.createScaledBitmap(cropped, requestedWidth, requestedHeight, true);
            }
            File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
            OutputStream out = new FileOutputStream(file);
            try {
                cropped.compress(Bitmap.CompressFormat.JPEG, request.getIntExtra(CropImage.EXTRA_QUALITY, 90), out);
            } finally {
                out.close();
            }
            setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT, Uri.fromFile(file)));
        } catch (IOException | RuntimeException e) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent());
        }
        finish();
    }
}
