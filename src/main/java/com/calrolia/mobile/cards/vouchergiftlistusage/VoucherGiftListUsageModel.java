/*
 * Immutable, serializable record for one entry in a voucher gift list usage card. The title, image
 * URL and category fill the card. The usage type, usage id and experience category decide which
 * detail screen a tap opens, if any.
 */
package com.calrolia.mobile.cards.vouchergiftlistusage;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

public class VoucherGiftListUsageModel implements BaseItemModel, Serializable {

    /**
     * Value returned by getType; it differs from the 61 used by the single gift usage card model.
     */
    public static final int TYPE_CARD = 62;

    private final int id;
    private final String usageId;
    private final String usageType;
    private final String title;
    private final String imageUrl;
    private final String category;
    private final String experienceCategory;

    /**
     * The arguments come in a different order from the fields: usageType is the sixth parameter,
     * after category, so callers must match this signature and not the field order.
     */
    public VoucherGiftListUsageModel(int id, String usageId, String title, String imageUrl, String category, String usageType, String experienceCategory){
        this.id = id;
        this.usageId = usageId;
        this.title = title;
        this.imageUrl = imageUrl;
        this.category = category;
        this.usageType = usageType;
        this.experienceCategory = experienceCategory;
    }

    @Override
    public int getID() {
        return id;
    }

    public String getUsageId() {
        return usageId;
    }

    public String getUsageType() {
        return usageType;
    }

    public String getTitle(){
        return title;
    }

    public String getImageUrl(){
        return imageUrl;
    }

    public String getCategory() {
        return category;
    }

    public String getExperienceCategory() {
        return experienceCategory;
    }

    @Override
    public int getType() {
         return TYPE_CARD;
    }
}
