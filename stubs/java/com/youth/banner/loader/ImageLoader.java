// Stand-in for Banner 1.x (com.youth.banner) ImageLoader: makes the ImageView of a banner page and
// fills it with an image; the subclass says how to load the image.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

public abstract class ImageLoader implements Serializable {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
