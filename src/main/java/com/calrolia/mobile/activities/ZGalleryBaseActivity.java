package com.calrolia.mobile.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.calrolia.mobile.R;
import com.calrolia.mobile.utils.Constants.IntentPassingParams;
import com.calrolia.mobile.utils.ZColor;

import java.util.ArrayList;

/**
 * Base of the full-screen gallery that utils.ZGallery starts: it reads the image lists and the
 * toolbar colours from the IntentPassingParams extras, sets up the toolbar and hands over to the
 * subclass, which supplies its layout and builds the pager in afterInflation. The layout must hold
 * a Toolbar with id toolbar and the title TextView toolbar_title inside it.
 */
public abstract class ZGalleryBaseActivity extends BaseActivity {

    protected Toolbar mToolbar;
    /**
     * Parallel lists, read by the same position: the image URL, its caption, and the id and type
     * of the venue it belongs to ("see detail"). A missing list is read as an empty one.
     */
    protected ArrayList<String> imageURLs;
    protected ArrayList<String> imageTitle;
    protected ArrayList<String> imageRefId;
    protected ArrayList<String> imageRefType;

    protected abstract int getResourceLayoutId();

    /**
     * Runs once the layout is set and the lists and toolbar are ready.
     */
    protected abstract void afterInflation();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResourceLayoutId());

        imageURLs = readList(IntentPassingParams.IMAGES);
        imageTitle = readList(IntentPassingParams.IMAGES_TITLE);
        imageRefId = readList(IntentPassingParams.IMAGES_REF_ID);
        imageRefType = readList(IntentPassingParams.IMAGES_REF_TYPE);

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // The caption of the image shown is the title, so the bar's own title stays hidden.
        boolean isTitleWhite = getIntent().getSerializableExtra(IntentPassingParams.TOOLBAR_TITLE_COLOR) != ZColor.BLACK;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(isTitleWhite ? R.drawable.ic_header_back_white : R.drawable.ic_header_back_black);
        }
        TextView txtTitle = mToolbar.findViewById(R.id.toolbar_title);
        txtTitle.setTextColor(ContextCompat.getColor(this, isTitleWhite ? R.color.white : R.color.black));
        // 0 means no colour was given, and the layout's own background is kept.
        int toolbarColorResId = getIntent().getIntExtra(IntentPassingParams.TOOLBAR_COLOR_ID, 0);
        if (toolbarColorResId != 0) {
            mToolbar.setBackgroundColor(ContextCompat.getColor(this, toolbarColorResId));
        }

        afterInflation();
    }

    private ArrayList<String> readList(String key) {
        ArrayList<String> list = getIntent().getStringArrayListExtra(key);
        return list != null ? list : new ArrayList<String>();
    }
}
