// Stand-in for Android-Image-Cropper's CropImageView (com.theartofdev.edmodo.cropper): only a holder
// for the Guidelines enum the callers pass to CropImage.ActivityBuilder; no view is provided. See README.
package com.theartofdev.edmodo.cropper;

public final class CropImageView {

    /** Whether crop guidelines are drawn; accepted and ignored by the stand-in cropper. */
    public enum Guidelines { OFF, ON_TOUCH, ON }

    private CropImageView() {
    }
}
