package com.h5g.math.util.beans;

//A win a line can pay: the symbol and how many of a kind
public class EvalStruct {

    private final int symbol;
    private final int count;

    public EvalStruct(int symbol, int count) {
        this.symbol = symbol;
        this.count = count;
    }

    public int getSymbol() {
        return symbol;
    }

    public int getCount() {
        return count;
    }
}
