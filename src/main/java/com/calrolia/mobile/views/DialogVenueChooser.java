/*
 * Builds and immediately shows a full-width dialog at the bottom of the screen that lists venues
 * through a renderer-based RecyclerView adapter. A venue tap reaches the inner Listener, which
 * dismisses the dialog and reports only the item's position to the caller's DialogListener. The
 * cancel button just dismisses. Unlike the time chooser, it has no title and writes nothing to
 * SharedPref.
 */
package com.calrolia.mobile.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.venuechooser.VenueChooserModel;
import com.calrolia.mobile.cards.venuechooser.VenueChooserRenderer;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.utils.MyItemDecoration;

import java.util.ArrayList;

/**
 * Bottom dialog that lets the user pick a venue from a list.
 */
public class DialogVenueChooser {

    /**
     * Three grid spans, but each item takes all three through the span lookup, so the venues form
     * one column.
     */
    public static final int MAX_SPAN_COUNT = 3;
    private final DialogListener mListener;
    private Context context;
    private Dialog dialog;

    // RecyclerView
    private RecyclerView mRecyclerView;
    private RendererRecyclerViewAdapter mRecyclerViewAdapter;
    private GridLayoutManager mLayoutManager;

    /**
     * mModels goes straight to the adapter, and the positions the caller later gets refer to this
     * list's order.
     */
    public DialogVenueChooser(final Context context, ArrayList<BaseItemModel> mModels, final DialogListener dialogListener) {
        this.context = context;
        this.mListener = dialogListener;

        dialog = new Dialog(context, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_venue_chooser);

        mRecyclerViewAdapter = new RendererRecyclerViewAdapter();
        // The renderer handles VenueChooserModel.TYPE_CARD items and reports taps through the
        // inner Listener.
        mRecyclerViewAdapter.registerRenderer(new VenueChooserRenderer(VenueChooserModel.TYPE_CARD, context, new Listener()));

        mLayoutManager = new GridLayoutManager(context, MAX_SPAN_COUNT);
        // every item takes a full row
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                mRecyclerViewAdapter.getItemViewType(position);
                return MAX_SPAN_COUNT;
            }
        });

        // btnCancel is a field declared at the end of the class; Java allows that order, and it is
        // assigned here before its click listener is set further down.
        btnCancel = dialog.findViewById(R.id.btn_cancel);
        mRecyclerView = dialog.findViewById(R.id.recycler_view);
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        mRecyclerView.addItemDecoration(new MyItemDecoration());
        mRecyclerViewAdapter.setItems(mModels);
        // The adapter is told to redraw all rows once the list has been set.
        mRecyclerViewAdapter.notifyDataSetChanged();

        // The window settings are applied before show, so the dialog first appears anchored to the
        // bottom, full width and animated.
        Window mWindow = dialog.getWindow();

        // transparent window background
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // window animation
        mWindow.getAttributes().windowAnimations = R.style.DialogAnimation;
        // bottom aligned, full width
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // The dialog is shown from the constructor, so callers get no separate show step.
        dialog.show();

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    public interface DialogListener {
        void onItemClicked(int position);
    }

    private class Listener implements VenueChooserRenderer.Listener {
        @Override
        public void onItemClicked(int position) {
            // The dialog is dismissed before the caller is notified, so the caller's handler runs
            // with the chooser already closing.
            dialog.dismiss();
            mListener.onItemClicked(position);
        }
    }

    private CalroliaSecondaryButton btnCancel;
}
