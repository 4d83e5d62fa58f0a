// Stand-in for the Weibo SDK (not served by any registry): an image to share.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
    public void setImageData(Bitmap bitmap) {
    }
}
