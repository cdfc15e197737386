/*
 * Clamps a value to [low, high]: constrain(12, 0, 10) gives 10.
 */
package com.calrolia.mobile.utils;

public class MathUtils {

    static float constrain(float amt, float low, float high) {
        return (amt < low) ? low : ((amt > high) ? high : amt);
    }

    public static int constrain(int amt, int low, int high) {
        return (amt < low) ? low : ((amt > high) ? high : amt);
    }

}
