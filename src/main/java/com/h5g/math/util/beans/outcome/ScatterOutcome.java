package com.h5g.math.util.beans.outcome;

import java.util.List;

//A win that does not follow the paylines: the symbol, how many landed and where ({reel, row} pairs)
public class ScatterOutcome extends Outcome {

    private final int symbol;
    private final int count;
    private final List<int[]> positions;

    public ScatterOutcome(int symbol, int count, List<int[]> positions) {
        this.symbol = symbol;
        this.count = count;
        this.positions = positions;
    }
}
