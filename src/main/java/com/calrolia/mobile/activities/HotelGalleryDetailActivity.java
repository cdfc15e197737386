/*
 * Shows a gallery detail screen whose toolbar has a white back arrow and whose app bar is raised
 * above its sibling views, and holds a helper that stretches a bitmap into a fixed 500 by 500
 * canvas.
 */
package com.calrolia.mobile.activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.calrolia.mobile.R;
import com.google.android.material.appbar.AppBarLayout;

public class HotelGalleryDetailActivity extends BaseActivity {
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_gallery_detail);

        toolbar = findViewById(R.id.toolbar);
        appBarLayout = findViewById(R.id.appbar);
        // bringToFront moves the app bar to the end of its parent's drawing order, so it is drawn
        // over siblings that overlap it.
        appBarLayout.bringToFront();

        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_white);
        }
    }
    /**
     * Works only for resources that decode to a BitmapDrawable; any other drawable makes the cast
     * throw ClassCastException.
     */
    private Bitmap toBitmap(int res) {
        Drawable vectorDrawable = getResources().getDrawable(res);
        Bitmap largeIcon = ((BitmapDrawable) vectorDrawable).getBitmap();
        return getResizedBitmap(largeIcon);
    }

    /**
     * Draws the bitmap centred, then scales it about the canvas centre, so it fills the whole
     * 500x500 canvas without keeping its aspect ratio. For example, a 100x200 bitmap is placed at
     * (200,150), then scaled by 5 and 2.5, covering (0,0) to (500,500).
     */
    public Bitmap getResizedBitmap(Bitmap bm) {
        int width = 500;
        int height = 500;
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        float scaleX = width / (float) bm.getWidth();
        float scaleY = height / (float) bm.getHeight();

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(scaleX, scaleY, width / 2f, height / 2f);

        Canvas canvas = new Canvas(result);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bm, width / 2 - bm.getWidth() / 2, height / 2 - bm.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

        return result;
    }
}
