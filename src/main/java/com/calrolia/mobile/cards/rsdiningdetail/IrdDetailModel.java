/*
 * Describes one option question for a dining menu item. It holds the title, the choices from the
 * menu response, whether several choices may be picked, whether an answer is required, a cap on
 * picks and a cart question detail. All fields are set once in the constructor and read through
 * getters. getType always reports TYPE_CARD.
 */
package com.calrolia.mobile.cards.rsdiningdetail;

import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.data.model.IrdV2MenuResponse;
import com.calrolia.mobile.models.IrdCartQuestion;

import java.io.Serializable;
import java.util.ArrayList;

public class IrdDetailModel implements BaseItemModel, Serializable {
    public static final int TYPE_CARD = 50;
    private final int id;
    private final int itemId;
    private final String title;
    private final ArrayList<IrdV2MenuResponse.Data.ArrData.DataMenu.Details.Items> choices;
    /**
     * isMultiple and isRequired are stored as the ints the caller passes, and nothing here limits
     * their values.
     */
    private final int isMultiple;
    private final int isRequired;
    private final IrdCartQuestion.Details cartQuestion;
    private final int maxChosen;

    /**
     * The parameter order differs from the field order: maxChosen comes before choices and
     * cartQuestion, so callers must follow this signature.
     */
    public IrdDetailModel(int id, int itemId, String title, int isMultiple, int isRequired, int maxChosen, ArrayList<IrdV2MenuResponse.Data.ArrData.DataMenu.Details.Items> choices, IrdCartQuestion.Details cartQuestion) {
        this.id = id;
        this.itemId = itemId;
        this.title = title;
        this.isMultiple = isMultiple;
        this.isRequired = isRequired;
        this.choices = choices;
        this.cartQuestion = cartQuestion;
        this.maxChosen = maxChosen;
    }

    @Override
    public int getID() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<IrdV2MenuResponse.Data.ArrData.DataMenu.Details.Items> getChoices() {
        return choices;
    }

    public int getIsMultiple() {
        return isMultiple;
    }

    public int getIsRequired() {
        return isRequired;
    }

    public int getItemId() {
        return itemId;
    }

    public IrdCartQuestion.Details getCartQuestion() {
        return cartQuestion;
    }

    public int getMaxChosen() {
        return maxChosen;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
    }
}
