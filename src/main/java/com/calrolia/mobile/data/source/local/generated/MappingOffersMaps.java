/*
 * Holds one MAPPING_OFFERS_MAPS row as four nullable strings, which MappingOffersMapsDao fills
 * through the four-argument constructor or the setters and reads through the getters when binding
 * statements.
 */
package com.calrolia.mobile.data.source.local.generated;

public class MappingOffersMaps {

    private String offers_id;
    private String maps_id;
    private String maps_name;
    private String offers_type;

    public MappingOffersMaps() {
    }

    /**
     * Parameter order is the table's column order, so the DAO passes cursor columns 0 to 3
     * straight in, and reordering the parameters would silently swap stored values.
     */
    public MappingOffersMaps(String offers_id, String maps_id, String maps_name, String offers_type) {
        this.offers_id = offers_id;
        this.maps_id = maps_id;
        this.maps_name = maps_name;
        this.offers_type = offers_type;
    }

    public String getOffers_id() {
        return offers_id;
    }

    public void setOffers_id(String offers_id) {
        this.offers_id = offers_id;
    }

    public String getMaps_id() {
        return maps_id;
    }

    public void setMaps_id(String maps_id) {
        this.maps_id = maps_id;
    }

    public String getMaps_name() {
        return maps_name;
    }

    public void setMaps_name(String maps_name) {
        this.maps_name = maps_name;
    }

    public String getOffers_type() {
        return offers_type;
    }

    public void setOffers_type(String offers_type) {
        this.offers_type = offers_type;
    }

}
