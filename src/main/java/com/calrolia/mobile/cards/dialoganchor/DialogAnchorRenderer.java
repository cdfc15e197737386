/*
 * Renders an anchor row as one styled text line plus a counter, and reports taps by position. The
 * category and its description are joined into a small HTML fragment, which is parsed with the API
 * call that suits the running Android version and set on the label.
 */
package com.calrolia.mobile.cards.dialoganchor;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import com.calrolia.mobile.R;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;

public class DialogAnchorRenderer extends ViewRenderer<DialogAnchorModel, DialogAnchorHolder> {

    public interface Listener {
        void onItemClicked(int position);
    }

    private final Listener mListener;

    public DialogAnchorRenderer(int type, Context context, Listener listener) {
        super(type, context);
        mListener = listener;
    }

    @Override
    public void bindView(final DialogAnchorModel model, final DialogAnchorHolder holder, final int position) {

        // The category is shown in dark text, then a space and the description in smaller grey
        // text. Both are inserted without escaping, so characters like < or & in them are read as
        // markup.
        String html = "<font color=\"#111111\">" + model.getCategory() + "</font>"  + "<small><font color=\"#7D7D85\"> " + model.getDescCategory() +"</font></small>";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.txtAnchor.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT));
        } else {
            //noinspection deprecation
            holder.txtAnchor.setText(Html.fromHtml(html));
        }

        holder.txtCounter.setText(""+model.getCounter());
        holder.layoutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position this row was bound at, captured when the listener was set.
                mListener.onItemClicked(position);
            }
        });
    }

    @Override
    public DialogAnchorHolder createViewHolder(ViewGroup parent) {
        return new DialogAnchorHolder(inflate(R.layout.card_dialog_anchor, parent));
    }

}
