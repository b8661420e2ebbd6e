/*
 * Tells the client where to show a multiplier; positions has no getter and reaches the JSON
 * through Outcome's field visibility, e.g. [[2,0],[2,1]] for rows 0 and 1 of reel 2.
 */
package com.h5g.math.util.beans.outcome;

import java.util.List;

//A multiplier shown on a reel's positions ({reel, row} pairs)
public class RandomMultiplierDisplayOutcome extends Outcome {

    private final int multiplier;
    private final int reel;
    private final List<int[]> positions;

    public RandomMultiplierDisplayOutcome(int multiplier, int reel, List<int[]> positions) {
        this.multiplier = multiplier;
        this.reel = reel;
        this.positions = positions;
    }

    public int getMultiplier() {
        return multiplier;
    }

    public int getReel() {
        return reel;
    }
}
