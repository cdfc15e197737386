/*
 * Builds a bottom-anchored, full-width dialog that lists menu items through a renderer adapter and
 * reports the choice to a DialogListener. Every grid position spans all three columns, so items
 * show one per row. The dialog cannot be cancelled by back or outside touch. It closes only
 * through the close icon, which reports (0, true), or an item tap, which reports (menuId, false).
 * Each path dismisses before notifying the listener.
 */
package com.calrolia.mobile.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.dialoganchor.DialogAnchorModel;
import com.calrolia.mobile.cards.dialoganchor.DialogAnchorRenderer;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.utils.MyItemDecoration;
import com.loopeer.shadow.ShadowView;

import java.util.ArrayList;

public class DialogAnchor {
	/**
	 * isCanceled is true only from the close icon, which passes menuId 0.
	 */
	public interface DialogListener {
		void onItemClicked(int menuId, boolean isCanceled);
	}

	/**
	 * Grid column count; getSpanSize returns it for every position, so each item fills a whole
	 * row.
	 */
	public final static int MAX_SPAN_COUNT = 3;
	private final DialogListener mListener;
	private Dialog dialog;
	private Context context;
	private RecyclerView mRecyclerView;
	private RendererRecyclerViewAdapter mRecyclerViewAdapter;
	private GridLayoutManager mLayoutManager;
	private ImageView icClose;
	private RelativeLayout layoutParent;
	private ShadowView layoutHeader;

	public DialogAnchor(Context context, final DialogListener dialogListener) {
		this.context = context;
		mListener = dialogListener;
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_anchor);

		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		// Back presses and outside touches do nothing; only the close icon or an item tap ends the
		// dialog.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		layoutHeader = (ShadowView) dialog.findViewById(R.id.layout_header);
		layoutParent = (RelativeLayout) dialog.findViewById(R.id.layout_parent);

		mRecyclerViewAdapter = new RendererRecyclerViewAdapter();
		// The renderer gets the inner Listener, so item taps are routed through dismiss before
		// reaching mListener.
		mRecyclerViewAdapter.registerRenderer(new DialogAnchorRenderer(DialogAnchorModel.TYPE_CARD, context, new Listener()));

		mLayoutManager = new GridLayoutManager(context, MAX_SPAN_COUNT);

		mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// The view type is not used; every position gets the full span.
				mRecyclerViewAdapter.getItemViewType(position);
				return MAX_SPAN_COUNT;
			}
		});

		icClose = (ImageView) dialog.findViewById(R.id.ic_menu_button_ghost);
		mRecyclerView = (RecyclerView) dialog.findViewById(R.id.recycler_view);
		mRecyclerView.setItemViewCacheSize(20);
		mRecyclerView.setDrawingCacheEnabled(true);
		mRecyclerView.setLayoutManager(mLayoutManager);
		mRecyclerView.setAdapter(mRecyclerViewAdapter);
		mRecyclerView.addItemDecoration(new MyItemDecoration());

		icClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				dialogListener.onItemClicked(0, true);
			}
		});
	}

	/**
	 * Posts to the UI thread through the context, which must be an Activity or the cast throws;
	 * the whole list is replaced and fully redrawn.
	 */
	public void setItems(final ArrayList<BaseItemModel> items) {
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mRecyclerViewAdapter.setItems(items);
				mRecyclerViewAdapter.notifyDataSetChanged();
			}
		});
	}

	public void showDialog() {
		dialog.show();
	}

	/**
	 * hide keeps the dialog instance, so showDialog can show it again; the click paths use dismiss
	 * instead.
	 */
	public void hideDialog() {
		dialog.hide();
	}

	/**
	 * Bridges renderer taps to the outer listener with isCanceled false.
	 */
	private class Listener implements DialogAnchorRenderer.Listener {
		@Override
		public void onItemClicked(int menuId) {
			dialog.dismiss();
			mListener.onItemClicked(menuId, false);
		}
	}

	/**
	 * Padding applies only when layout_parent was found in the dialog layout.
	 */
	public void setPadding(int left, int top, int right, int bottom) {
		if (layoutParent != null) {
			layoutParent.setPadding(left, top, right, bottom);
		}
	}
}
