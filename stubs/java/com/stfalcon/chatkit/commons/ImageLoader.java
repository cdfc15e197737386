package com.stfalcon.chatkit.commons;

import android.widget.ImageView;

/**
 * Stand-in for the ChatKit library fork (not served): loads an image url into a message view.
 */
public interface ImageLoader {

    void loadImage(ImageView imageView, String url);
}
