package com.h5g.math.util.beans.outcome;

import java.util.List;

//The indices picked, in order, out of every option offered
public class PickBonusOutcome extends Outcome {

    private final List<Integer> picked;
    private final List<Integer> options;

    public PickBonusOutcome(List<Integer> picked, List<Integer> options) {
        this.picked = picked;
        this.options = options;
    }

    public List<Integer> getPicked() {
        return picked;
    }

    public List<Integer> getOptions() {
        return options;
    }
}
