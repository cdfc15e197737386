/*
 * Value object for one route step: an icon resource, an instruction, a distance and a time, all
 * fixed at construction. Every instance reports TYPE_CARD as its type.
 */
package com.calrolia.mobile.cards.route;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

public class RouteModel implements BaseItemModel, Serializable {

    private final int id;
    private final int icon;
    private final String instruction;
    private final double distance;
    /**
     * RouteRenderer reads time as milliseconds and shows distance in meters.
     */
    private final long time;


    public static final int TYPE_CARD = 33;

    public RouteModel(int id, int icon, String instruction, double distance, long time) {
        this.id = id;
        this.icon = icon;
        this.instruction = instruction;
        this.distance = distance;
        this.time = time;
    }

    @Override
    public int getID() {
        return this.id;
    }

    public int getIcon() {
        return icon;
    }

    public String getInstruction() {
        return instruction;
    }

    public double getDistance() {
        return distance;
    }

    public long getTime() {
        return time;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
    }

}
