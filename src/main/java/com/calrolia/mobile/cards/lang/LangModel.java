/*
 * Immutable item for one language row: the language string that is shown and passed back on click,
 * and a flag that tells the renderer whether to show the check icon. getType always returns
 * TYPE_CARD.
 */
package com.calrolia.mobile.cards.lang;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

public class LangModel implements BaseItemModel, Serializable {

    public static final int TYPE_CARD = 36;
    private final int id;
    private final String lang;
    private final boolean isActive;

    public LangModel(int id, String lang, boolean isActive) {
        this.id = id;
        this.lang = lang;
        this.isActive = isActive;
    }

    @Override
    public int getID() {
        return id;
    }

    public String getLang() {
        return lang;
    }

    public boolean isActive() {
        return isActive;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
    }

}
