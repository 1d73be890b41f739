/*
 * The constructor throws RuntimeException; the nested callback interface has one abstract method,
 * so a lambda taking a Bitmap can implement it.
 */
package com.selnolix.android.tv.common;

import android.graphics.Bitmap;

public class KKTVCamera {

    public interface TakePictureCallback {
        public void onPictureTaken(Bitmap bitmap);
    }

    public KKTVCamera() {
        throw new RuntimeException("stub");
    }

}
