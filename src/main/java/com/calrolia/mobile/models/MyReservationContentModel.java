package com.calrolia.mobile.models;

/**
 * Summary of one reservation for its detail card: the treatment or place, the type, the number of
 * persons and the booking reference.
 */
public class MyReservationContentModel {
    private String treatment;
    private String place;
    private String type;
    private String person;
    private String reference;

    public void setTreatment(String treatment) {
        this.treatment = treatment;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }
}
