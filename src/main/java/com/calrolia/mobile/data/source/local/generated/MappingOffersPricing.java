/*
 * Holds one MAPPING_OFFERS_PRICING row as four nullable strings. The price and its label are plain
 * text with no numeric checks or conversion, and MappingOffersPricingDao builds instances through
 * the four-argument constructor or the setters.
 */
package com.calrolia.mobile.data.source.local.generated;

public class MappingOffersPricing {

    private String offers_id;
    private String description;
    private String data_price;
    private String data_price_label;

    public MappingOffersPricing() {
    }

    /**
     * Arguments follow the column order offers_id, description, data_price, data_price_label,
     * which the DAO relies on when passing cursor columns 0 to 3.
     */
    public MappingOffersPricing(String offers_id, String description, String data_price, String data_price_label) {
        this.offers_id = offers_id;
        this.description = description;
        this.data_price = data_price;
        this.data_price_label = data_price_label;
    }

    public String getOffers_id() {
        return offers_id;
    }

    public void setOffers_id(String offers_id) {
        this.offers_id = offers_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getData_price() {
        return data_price;
    }

    public void setData_price(String data_price) {
        this.data_price = data_price;
    }

    public String getData_price_label() {
        return data_price_label;
    }

    public void setData_price_label(String data_price_label) {
        this.data_price_label = data_price_label;
    }

}
