/*
 * Collects the image URLs, the optional per-image lists, a title and colours through chained
 * setters; show then packs them all into one Intent and starts the gallery activity from the given
 * activity. Nothing is checked along the way. Setters that are never called leave null lists, a
 * null title, position 0, colour resource 0 and the white-on-black defaults. Call show last,
 * because later setter calls do not change an Intent already sent.
 */
package com.calrolia.mobile.utils;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.ColorRes;

import com.calrolia.mobile.activities.ZGalleryActivity;
import com.calrolia.mobile.utils.Constants.IntentPassingParams;

import java.util.ArrayList;

/**
 * Builder that opens the full-screen image gallery (ZGalleryActivity) on the given images, with
 * their titles, ids and the references ("see detail") of each image.
 */
public class ZGallery {

    private final Activity activity;
    private final ArrayList<String> imagesURLs;
    /**
     * Parallel lists meant to line up with imagesURLs by index; their sizes are never compared
     * with it here.
     */
    private ArrayList<String> imageTitle, imageId, imagesRefId, imagesRefType;
    private String title;
    /**
     * Stays 0 if never set, and is passed on unchanged even then.
     */
    private int toolbarColorResId;
    /**
     * Index into imagesURLs of the image to open first; defaults to 0 and is not range-checked.
     */
    private int selectedImgPosition;
    private ZColor toolbarTitleColor = ZColor.WHITE;
    private ZColor backgroundColor = ZColor.BLACK;

    private ZGallery(Activity activity, ArrayList<String> imagesURLs) {
        this.activity = activity;
        this.imagesURLs = imagesURLs;
    }

    public static ZGallery with(Activity activity, ArrayList<String> imagesURLs) {
        return new ZGallery(activity, imagesURLs);
    }

    public ZGallery setImageTitle(ArrayList<String> imageTitle) {
        this.imageTitle = imageTitle;
        return this;
    }

    public ZGallery setImageId(ArrayList<String> imageId) {
        this.imageId = imageId;
        return this;
    }

    public ZGallery setImagesRefId(ArrayList<String> imagesRefId) {
        this.imagesRefId = imagesRefId;
        return this;
    }

    public ZGallery setImagesRefType(ArrayList<String> imagesRefType) {
        this.imagesRefType = imagesRefType;
        return this;
    }

    public ZGallery setSelectedImgPosition(int selectedImgPosition) {
        this.selectedImgPosition = selectedImgPosition;
        return this;
    }

    public ZGallery setToolbarTitleColor(ZColor toolbarTitleColor) {
        this.toolbarTitleColor = toolbarTitleColor;
        return this;
    }

    public ZGallery setGalleryBackgroundColor(ZColor backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public ZGallery setToolbarColorResId(@ColorRes int toolbarColorResId) {
        this.toolbarColorResId = toolbarColorResId;
        return this;
    }

    public ZGallery setTitle(String title) {
        this.title = title;
        return this;
    }

    /** Starts the gallery with everything set, under the Constants.IntentPassingParams keys. */
    public void show() {
        // Each call builds a fresh Intent from the current field values, so show can be called
        // again after changing a setter.
        Intent intent = new Intent(activity, ZGalleryActivity.class);
        intent.putStringArrayListExtra(IntentPassingParams.IMAGES, imagesURLs);
        // Lists that were never set go in as null values under their keys.
        intent.putStringArrayListExtra(IntentPassingParams.IMAGES_TITLE, imageTitle);
        intent.putStringArrayListExtra(IntentPassingParams.IMAGES_ID, imageId);
        intent.putStringArrayListExtra(IntentPassingParams.IMAGES_REF_ID, imagesRefId);
        intent.putStringArrayListExtra(IntentPassingParams.IMAGES_REF_TYPE, imagesRefType);
        intent.putExtra(IntentPassingParams.SELECTED_IMG_POS, selectedImgPosition);
        intent.putExtra(IntentPassingParams.TOOLBAR_TITLE_COLOR, toolbarTitleColor);
        intent.putExtra(IntentPassingParams.BG_COLOR, backgroundColor);
        intent.putExtra(IntentPassingParams.TOOLBAR_COLOR_ID, toolbarColorResId);
        intent.putExtra(IntentPassingParams.TITLE, title);
        activity.startActivity(intent);
    }
}
