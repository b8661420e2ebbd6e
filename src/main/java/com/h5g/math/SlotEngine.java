/*
 * Holds the data every slot game shares, filled through its setters when the host reads the game's
 * definition, plus the rng the host sets afterwards; subclasses implement initializeEngine,
 * createContext and doSpin on top of it. Reel strips hold indices into symbols, and getReelSets
 * hands the client every strip set in a fixed order.
 */
package com.h5g.math;

import com.h5g.math.util.beans.context.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

//What every slot game shares; the host fills it from the game's definition and sets the rng
public abstract class SlotEngine {

    private String[] symbols;
    /**
     * One byte array per reel; each byte is an index into symbols.
     */
    private byte[][] reelStrips;
    private byte[][] bonusReelStrips;
    /**
     * One row index per reel for each payline, as LinesEvaluation reads window[reel][row].
     */
    private int[][] paylines;
    private int numberOfReels;
    private int numberOfStops;
    /**
     * Longest run a line win counts; LinesEvaluation caps longer runs to it.
     */
    private int maxOfAKind;
    private Random rng;

    public abstract void initializeEngine();

    public abstract EngineResponse doSpin(EngineRequest request);

    public abstract Context createContext();

    /**
     * Subclasses with more bonus reel sets return them here; by default there are none.
     */
    protected byte[][][] getAuxBonusReelStrips() {
        return new byte[0][][];
    }

    //Every reel set a client needs to draw a spin from its stops: base, bonus, then the aux sets
    public List<byte[][]> getReelSets() {
        // Arrays.asList alone gives a fixed-size list, so it is copied into an ArrayList before
        // the aux sets are appended; base stays at index 0 and bonus at index 1.
        final List<byte[][]> reelSets = new ArrayList<>(Arrays.asList(getReelStrips(), getBonusReelStrips()));
        reelSets.addAll(Arrays.asList(getAuxBonusReelStrips()));
        return reelSets;
    }

    public String[] getSymbols() {
        return symbols;
    }

    public byte[][] getReelStrips() {
        return reelStrips;
    }

    public byte[][] getBonusReelStrips() {
        return bonusReelStrips;
    }

    public int[][] getPaylines() {
        return paylines;
    }

    public int getNumberOfReels() {
        return numberOfReels;
    }

    public int getNumberOfStops() {
        return numberOfStops;
    }

    public int getMaxOfAKind() {
        return maxOfAKind;
    }

    public Random getRng() {
        return rng;
    }

    public void setSymbols(String[] symbols) {
        this.symbols = symbols;
    }

    public void setReelStrips(byte[][] reelStrips) {
        this.reelStrips = reelStrips;
    }

    public void setBonusReelStrips(byte[][] bonusReelStrips) {
        this.bonusReelStrips = bonusReelStrips;
    }

    public void setPaylines(int[][] paylines) {
        this.paylines = paylines;
    }

    public void setNumberOfReels(int numberOfReels) {
        this.numberOfReels = numberOfReels;
    }

    public void setNumberOfStops(int numberOfStops) {
        this.numberOfStops = numberOfStops;
    }

    public void setMaxOfAKind(int maxOfAKind) {
        this.maxOfAKind = maxOfAKind;
    }

    public void setRng(Random rng) {
        this.rng = rng;
    }
}
