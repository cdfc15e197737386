/*
 * Binds each language row, showing the check icon only when the model is active, and forwards taps
 * to a listener supplied by the caller. The listener receives the language string itself, not an
 * id or a position, so the caller decides what selecting it means.
 */
package com.calrolia.mobile.cards.lang;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.calrolia.mobile.R;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;

public class LangRenderer extends ViewRenderer<LangModel, LangHolder> {

    private final Listener mListener;

    public LangRenderer(int type, @NonNull Context context, Listener mListener) {
        super(type, context);
        this.mListener = mListener;
    }

    @Override
    public void bindView(@NonNull final LangModel model, @NonNull LangHolder holder, int position) {
        holder.txtLang.setText(model.getLang());

        // Both branches set visibility, so a recycled row never keeps the check from a language it
        // showed before.
        if (model.isActive())
            holder.imgCheck.setVisibility(View.VISIBLE);
        else
            holder.imgCheck.setVisibility(View.GONE);

        holder.txtLang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onItemClicked(model.getLang());
            }
        });
    }

    @NonNull
    @Override
    public LangHolder createViewHolder(@NonNull ViewGroup parent) {
        return new LangHolder(inflate(R.layout.card_lang, parent));
    }

    public interface Listener{
        void onItemClicked(String lang);
    }
}
