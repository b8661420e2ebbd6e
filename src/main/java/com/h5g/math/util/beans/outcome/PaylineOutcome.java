/*
 * A payline win: the line's index, its symbol and how many of a kind; LinesEvaluation sets its
 * credits and EngineResponse counts it by symbol name and count.
 */
package com.h5g.math.util.beans.outcome;

public class PaylineOutcome extends Outcome {

    private final int paylineIndex;
    private final int symbol;
    private final int ofAKindCount;

    public PaylineOutcome(int paylineIndex, int symbol, int ofAKindCount) {
        this.paylineIndex = paylineIndex;
        this.symbol = symbol;
        this.ofAKindCount = ofAKindCount;
    }

    public int getPaylineIndex() {
        return paylineIndex;
    }

    public int getSymbol() {
        return symbol;
    }

    public int getOfAKindCount() {
        return ofAKindCount;
    }
}
