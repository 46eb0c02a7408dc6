/*
 * Stand-in for an image-cropper library: picks an image through the system chooser, then
 * CropImageActivity crops it to the aspect ratio, scales it to the requested size and saves it.
 */
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    /**
     * Whether the crop window shows guidelines; the stand-in crops without a window.
     */
    public enum Guidelines {
        ON
    }
}
