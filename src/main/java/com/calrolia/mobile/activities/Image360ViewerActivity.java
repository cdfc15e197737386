/*
 * Shows a remote 360-degree photo in a panorama surface view under a toolbar that shows a fixed
 * title. onCreate reads the image URL and the title from the intent extras and asks Picasso to
 * load the image, capped at 2048 by 2048 pixels. The target mirrors the bitmap left to right and
 * hands it to the panorama view. The lifecycle methods forward resume and pause to that view, and
 * onDestroy cancels any load still pending.
 */
package com.calrolia.mobile.activities;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calrolia.mobile.R;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;
import com.google.android.material.appbar.AppBarLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import pl.alvira.panorama.viewer.PanoramaGLSurfaceView;

public class Image360ViewerActivity extends BaseActivity{
    private PanoramaGLSurfaceView panoramaGLSurfaceView;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image360_viewer);

        appBarLayout = findViewById(R.id.appbar);
        toolbar = findViewById(R.id.tToolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
            toolbarTitle.setText("360 Photo");
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_white);
        }
        // Top padding equal to the status bar height keeps the toolbar clear of it.
        appBarLayout.setPadding(0, AppUtils.getStatusBarHeight(this),0,0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            appBarLayout.setOutlineProvider(null);
        }

        // Must be assigned before the load starts, because the target callback uses this field
        // directly.
        panoramaGLSurfaceView = (PanoramaGLSurfaceView) findViewById(R.id.layout_content);

        Bundle extras = getIntent().getExtras();
        if (extras!=null){
            String imageUrl = extras.getString(Constants.ID_KEY);
            String title = extras.getString(Constants.TITLE_KEY);

            TextView txtTitle = findViewById(R.id.txt_title);
            txtTitle.setText(title);

            //Set Image
            Picasso.get().load(imageUrl).resize(2048,2048).into(target);
        }
    }

    /**
     * Picasso holds targets only weakly, so keeping this one in a field keeps the callback
     * reachable until the load ends.
     */
    private Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            Matrix matrix = new Matrix();
            // Scale by -1 then translate by the width maps x to width minus x; with width 2048,
            // column 0 lands at 2048 and column 2048 at 0, a pure horizontal mirror.
            matrix.setScale(-1,1);
            matrix.postTranslate(bitmap.getWidth(),0);
            Bitmap flipped = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
            panoramaGLSurfaceView.setPanoramaBitmap(flipped);
        }
        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) { }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) { }
    };

    @Override
    public void onResume() {
        // The GL view needs to be told of resume and pause so it can resume and pause its own
        // rendering.
        panoramaGLSurfaceView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        panoramaGLSurfaceView.onPause();
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        // Cancels by target, so a load that is still running never calls back into a destroyed
        // activity.
        Picasso.get().cancelRequest(target);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
