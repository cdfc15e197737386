/*
 * Builds and immediately shows a full-width dialog at the bottom of the screen that lists time
 * options under a title, using a renderer-based RecyclerView adapter. Tapping an item goes through
 * the inner Listener, which dismisses the dialog, stores the promotion id and time in SharedPref
 * and passes the time and price to the caller's DialogListener. The close icon only dismisses.
 * Because the constructor calls show, creating an instance is enough to display the dialog.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.timechooser.TimeChooserModel;
import com.calrolia.mobile.cards.timechooser.TimeChooserRenderer;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.utils.MyItemDecoration;
import com.calrolia.mobile.utils.SharedPref;

import java.util.ArrayList;

/**
 * Bottom dialog that lets the user pick a time from a list.
 */
public class DialogTimeChooser {

    /**
     * The grid has three spans, but the span lookup gives every item all three, so the list shows
     * as one column.
     */
    public static final int MAX_SPAN_COUNT = 3;
    private final DialogListener mListener;
    private Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private ImageView icClose;

    // RecyclerView
    private RecyclerView mRecyclerView;
    private RendererRecyclerViewAdapter mRecyclerViewAdapter;
    private GridLayoutManager mLayoutManager;

    /**
     * timeFrame becomes the title text; the model list is handed to the adapter after it is
     * attached to the RecyclerView.
     */
    public DialogTimeChooser(final Context context, String timeFrame, ArrayList<BaseItemModel> mTimeChooserItemModels, final DialogListener dialogListener) {
        this.context = context;
        this.mListener = dialogListener;
        dialog = new Dialog(context, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_time_chooser);

        mRecyclerViewAdapter = new RendererRecyclerViewAdapter();
        // The renderer is bound to TimeChooserModel.TYPE_CARD and gets the inner Listener, which
        // routes item taps back through this dialog.
        mRecyclerViewAdapter.registerRenderer(new TimeChooserRenderer(TimeChooserModel.TYPE_CARD, context, new Listener()));

        mLayoutManager = new GridLayoutManager(context, MAX_SPAN_COUNT);
        // every item takes a full row
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                mRecyclerViewAdapter.getItemViewType(position);
                return MAX_SPAN_COUNT;
            }
        });

        txtTitle = dialog.findViewById(R.id.text_title);
        icClose = dialog.findViewById(R.id.ic_close);

        txtTitle.setText(timeFrame);
        mRecyclerView = dialog.findViewById(R.id.recycler_view);
        // The RecyclerView's own size is declared not to depend on adapter changes, and up to 20
        // off-screen item views are kept without rebinding.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        mRecyclerView.addItemDecoration(new MyItemDecoration());
        mRecyclerViewAdapter.setItems(mTimeChooserItemModels);

        // The window is styled after the content is set but before show, so it first appears at
        // the bottom edge with the full width and the slide animation already in place.
        Window mWindow = dialog.getWindow();

        // transparent window background
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // window animation
        mWindow.getAttributes().windowAnimations = R.style.DialogAnimation;
        // bottom aligned, full width
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // The dialog is shown here, before the close listener is attached; both steps run on the
        // same thread inside the constructor.
        dialog.show();

        icClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    public interface DialogListener {
        void onItemClicked(String time, String price);
    }

    /**
     * Inner class so it can reach the enclosing dialog and mListener.
     */
    private class Listener implements TimeChooserRenderer.Listener {
        @Override
        public void onItemClicked(String promotionId, String time, String price) {
            // Dismisses first, then stores the id and time, then calls back. The promotion id is
            // kept only in SharedPref and is not passed to the listener.
            dialog.dismiss();
            // The stored id and time overwrite any values from an earlier choice.
            SharedPref.write("time_offers_id", promotionId);
            SharedPref.write("time_offers_time", time);
            mListener.onItemClicked(time, price);
        }
    }
}
