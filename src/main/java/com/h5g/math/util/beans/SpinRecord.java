/*
 * Records one spin: the stops it landed on, the window they show, and the outcomes it paid.
 * Whether it triggered a bonus is worked out from its outcomes, while whether it was itself a
 * bonus spin is a separate flag the engine sets.
 */
package com.h5g.math.util.beans;

import com.h5g.math.util.beans.outcome.Outcome;

import java.util.ArrayList;
import java.util.List;

public class SpinRecord {

    private final int[] stops;
    private byte[][] visibleWindow;
    private final List<Outcome> outcomes = new ArrayList<>();
    private boolean bonus;

    public SpinRecord(int[] stops) {
        this.stops = stops;
    }

    public void addOutcome(Outcome outcome) {
        outcomes.add(outcome);
    }

    public void addOutcomes(List<Outcome> outcomes) {
        this.outcomes.addAll(outcomes);
    }

    public boolean bonusTriggered() {
        // Triggered when the outcomes' spin values sum above zero, e.g. one scatter worth 8 spins.
        return getSpinsWon() > 0;
    }

    public int getSpinsWon() {
        int spinsWon = 0;
        for (Outcome outcome : outcomes) {
            spinsWon += outcome.getSpinsValue();
        }
        return spinsWon;
    }

    public void setIsBonus() {
        bonus = true;
    }

    public boolean isBonus() {
        return bonus;
    }

    public void setVisibleWindow(byte[][] visibleWindow) {
        this.visibleWindow = visibleWindow;
    }

    public byte[][] getVisibleWindow() {
        return visibleWindow;
    }

    public int[] getStops() {
        return stops;
    }

    public List<Outcome> getOutcomes() {
        return outcomes;
    }
}
