/*
 * Holds one CALROLIA_PROPERTY row in memory as a plain greenDAO entity, which CalroliaPropertyDao
 * reads and fills through these getters and setters. Every field is a reference type, so null
 * stands for a NULL column both when writing and when reading.
 */
package com.calrolia.mobile.data.source.local.generated;

/**
 * greenDAO entity for one CALROLIA_PROPERTY row. id is the TEXT primary key and must be set before
 * inserting.
 */
public class CalroliaProperty {
    private String id;

    private String location_id;
    private String name;
    /**
     * Kept as text, so any SQL ordering on this column compares strings: "10" sorts before "9".
     */
    private String order;
    private String booking_hotel;
    private String location_name;
    /**
     * Boolean rather than boolean so a NULL column can stay null; the DAO stores true as 1 and
     * false as 0.
     */
    private Boolean is_villa;
    private Boolean is_room_service_available;
    private Boolean can_book;
    private Boolean can_modify;

    /**
     * Leaves every field null, including id, so setId must be called before the entity can be
     * inserted.
     */
    public CalroliaProperty() {
    }

    /**
     * Sets only the key; the other nine fields stay null and are written as SQL NULL on insert.
     */
    public CalroliaProperty(String id) {
        this.id = id;
    }

    /**
     * Argument order matches column order 0 to 9 in CalroliaPropertyDao, which readEntity relies
     * on when it builds an entity from a cursor.
     */
    public CalroliaProperty(String id, String location_id, String name, String order, String booking_hotel, String location_name, Boolean is_villa, Boolean is_room_service_available, Boolean can_book, Boolean can_modify) {
        this.id = id;
        this.location_id = location_id;
        this.name = name;
        this.order = order;
        this.booking_hotel = booking_hotel;
        this.location_name = location_name;
        this.is_villa = is_villa;
        this.is_room_service_available = is_room_service_available;
        this.can_book = can_book;
        this.can_modify = can_modify;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLocation_id() {
        return this.location_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrder() {
        return this.order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getBooking_hotel() {
        return this.booking_hotel;
    }

    public void setBooking_hotel(String booking_hotel) {
        this.booking_hotel = booking_hotel;
    }

    public String getLocation_name() {
        return this.location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public Boolean getIs_villa() {
        return this.is_villa;
    }

    public void setIs_villa(Boolean is_villa) {
        this.is_villa = is_villa;
    }

    public Boolean getIs_room_service_available() {
        return this.is_room_service_available;
    }

    public void setIs_room_service_available(Boolean is_room_service_available) {
        this.is_room_service_available = is_room_service_available;
    }

    public Boolean getCan_book() {
        return this.can_book;
    }

    public void setCan_book(Boolean can_book) {
        this.can_book = can_book;
    }

    public Boolean getCan_modify() {
        return this.can_modify;
    }

    public void setCan_modify(Boolean can_modify) {
        this.can_modify = can_modify;
    }
}
