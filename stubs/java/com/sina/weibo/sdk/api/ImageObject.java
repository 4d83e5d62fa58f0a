// Stand-in for the Weibo SDK (not served by any registry): an image to share.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
    private Bitmap imageData;

    public void setImageData(Bitmap bitmap) {
        imageData = bitmap;
    }
}
