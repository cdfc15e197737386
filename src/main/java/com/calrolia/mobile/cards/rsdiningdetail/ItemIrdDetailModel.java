/*
 * Holds one answer choice of a menu question as an immutable row model for the nested sub-question
 * list. It carries the choice's sub-questions, its sort order, its index among the card's choices,
 * the card's position and the saved cart entry, if any. getType returns TYPE_CARD, the key under
 * which the renderer registers the view for these rows.
 */
package com.calrolia.mobile.cards.rsdiningdetail;

import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.data.model.IrdV2MenuResponse;
import com.calrolia.mobile.models.IrdCartQuestion;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * equals is not overridden, so List.remove matches only the exact instance stored in a button's
 * tag.
 */
public class ItemIrdDetailModel implements BaseItemModel, Serializable {

    /**
     * The view type key; IrdDetailRenderer also passes it as the id argument, so getID returns the
     * same value for the models it builds.
     */
    public static final int TYPE_CARD = 48;

    private final int id;
    private final int itemId;
    private final String title;
    private final int isMultiple;
    private final int isRequired;
    private final int maxChosen;
    /**
     * Kept as the list object passed in; a null or empty list keeps this choice out of the nested
     * list in IrdDetailRenderer.
     */
    private final ArrayList<IrdV2MenuResponse.Data.ArrData.DataMenu.Details.Items.ItemsQuestions> choices;
    /**
     * Sort key for the nested list, in ascending order.
     */
    private final int order;
    private final int indexItem;
    private final int parentIndexItem;
    /**
     * Null when the card had no saved cart question.
     */
    private final IrdCartQuestion.Details.Items cartQuestion;

    public ItemIrdDetailModel(int id, int itemId, String title, int isMultiple, int isRequired, int maxChosen, ArrayList<IrdV2MenuResponse.Data.ArrData.DataMenu.Details.Items.ItemsQuestions> choices,
                              int order, int indexItem, int parentIndexItem, IrdCartQuestion.Details.Items cartQuestion) {
        this.id = id;
        this.itemId = itemId;
        this.title = title;
        this.isMultiple = isMultiple;
        this.isRequired = isRequired;
        this.maxChosen = maxChosen;
        this.choices = choices;
        this.order = order;
        this.indexItem = indexItem;
        this.parentIndexItem = parentIndexItem;
        this.cartQuestion = cartQuestion;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
    }

    @Override
    public int getID() {
        return id;
    }

    public int getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public int getIsMultiple() {
        return isMultiple;
    }

    public int getIsRequired() {
        return isRequired;
    }

    public int getOrder() {
        return order;
    }

    public int getIndexItem() {
        return indexItem;
    }

    public int getParentIndexItem() {
        return parentIndexItem;
    }

    public ArrayList<IrdV2MenuResponse.Data.ArrData.DataMenu.Details.Items.ItemsQuestions> getChoices() {
        return choices;
    }

    public IrdCartQuestion.Details.Items getCartQuestion() {
        return cartQuestion;
    }

    public int getMaxChosen() {
        return maxChosen;
    }
}
