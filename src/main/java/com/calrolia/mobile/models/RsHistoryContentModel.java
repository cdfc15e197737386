package com.calrolia.mobile.models;

/**
 * Summary of one room-service order for its history card: what was ordered (items, or the car and
 * car type for a rental), the category description, the delivery date and time, and the note.
 */
public class RsHistoryContentModel {
    private String car;
    private String carType;
    private String items;
    private String categoryDescription;
    private String date;
    private String time;
    private String note;

    public void setCar(String car) {
        this.car = car;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setItems(String items) {
        this.items = items;
    }

    public void setCategoryDescription(String categoryDescription) {
        this.categoryDescription = categoryDescription;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
