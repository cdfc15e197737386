/*
 * Data for one gallery card: its own thumbnail image plus five lists that the renderer passes to
 * the full gallery when the card is tapped. Implementing Serializable allows Java serialization,
 * and ArrayList of String is itself serializable.
 */
package com.calrolia.mobile.cards.hotelgallery;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;
import java.util.ArrayList;

public class HotelGalleryModel implements BaseItemModel, Serializable {
    /**
     * Fixed view-type number, returned by getType for every instance.
     */
    public static final int TYPE_CARD = 21;

    private final int id;
    /**
     * The lists are stored and returned as the very references passed in, with no copying, so
     * later changes made through those references show up through the getters.
     */
    private ArrayList<String> imagesId, imageTitle, images, imageRefId, imageRefType;
    private final String image;

    public HotelGalleryModel(int id, String image, ArrayList<String> images, ArrayList<String> imagesId,
                             ArrayList<String> imageTitle, ArrayList<String> imageRefId, ArrayList<String> imageRefType) {
        this.id = id;
        this.imagesId = imagesId;
        this.imageTitle = imageTitle;
        this.images = images;
        this.image = image;
        this.imageRefId = imageRefId;
        this.imageRefType = imageRefType;
    }

    @Override
    public int getID() {
        return id;
    }

    public ArrayList<String> getImagesId() {
        return imagesId;
    }

    public ArrayList<String> getImageTitle() {
        return imageTitle;
    }

    public String getImage() {
        return image;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public ArrayList<String> getImageRefId() {
        return imageRefId;
    }

    public ArrayList<String> getImageRefType() {
        return imageRefType;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
    }
}
