/*
 * Ties a multiplier to a payline index; the multiplier has no getter and is written out through
 * Outcome's field visibility.
 */
package com.h5g.math.util.beans.outcome;

//A multiplier applied to a payline's win
public class RandomMultiplierOutcome extends Outcome {

    private final int multiplier;
    private final int paylineIndex;

    public RandomMultiplierOutcome(int multiplier, int paylineIndex) {
        this.multiplier = multiplier;
        this.paylineIndex = paylineIndex;
    }

    public int getPaylineIndex() {
        return paylineIndex;
    }
}
