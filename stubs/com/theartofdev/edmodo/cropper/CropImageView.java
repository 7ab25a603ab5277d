/*
 * Stand-in for Android-Image-Cropper (not served by any registry): the guideline option the app
 * sets. The stand-in does no cropping, so there are no guidelines to draw.
 */
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum Guidelines {
        OFF
    }
}
