/*
 * Shows a horizontal strip of thumbnails built in code, one 64dp square ImageView per URL, and
 * keeps one selected position. A tap marks that thumbnail selected, which rebinds the list so only
 * it is fully opaque, and then reports the position through OnImgClick. setSelectedItem is public,
 * so the selection can also be moved from outside without any click being reported.
 */
package com.calrolia.mobile.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.OnImgClick;

import java.util.ArrayList;

/**
 * Thumbnail strip of the full-screen gallery; the selected image is fully opaque, the others
 * faded. A tap reports the thumbnail's position.
 */
public class HorizontalListAdapters extends RecyclerView.Adapter<HorizontalListAdapters.ThumbnailHolder> {

    private final Activity activity;
    private final ArrayList<String> images;
    private final OnImgClick onImgClick;
    /**
     * -1 matches no position, so until something is selected every thumbnail is drawn at half
     * opacity.
     */
    private int selectedItem = -1;

    public HorizontalListAdapters(Activity activity, ArrayList<String> images, OnImgClick onImgClick) {
        this.activity = activity;
        this.images = images;
        this.onImgClick = onImgClick;
    }

    public void setSelectedItem(int position) {
        selectedItem = position;
        // Rebinds every row, so both the previous and the new selection get their alpha updated.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ThumbnailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(activity);
        // 64dp is converted for the screen density; the 2dp margins on each side leave 4dp between
        // neighbouring thumbnails.
        int size = AppUtils.dpToPixels(64);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(AppUtils.dpToPixels(2), 0, AppUtils.dpToPixels(2), 0);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ThumbnailHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ThumbnailHolder holder, int position) {
        AppUtils.loadImage(images.get(position), holder.imageView);
        // Set on every bind because holders are recycled; a view that was last bound as the
        // selected one would otherwise stay opaque.
        holder.imageView.setAlpha(position == selectedItem ? 1f : 0.5f);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, because the row may have moved since it was
                // bound. NO_POSITION means the row is being removed, and the tap is ignored.
                int clicked = holder.getAdapterPosition();
                if (clicked != RecyclerView.NO_POSITION) {
                    setSelectedItem(clicked);
                    onImgClick.onClick(clicked);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is ever bound.
        return images == null ? 0 : images.size();
    }

    static class ThumbnailHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ThumbnailHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
