package com.h5g.math.util;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Random;

//Rows of values, each value with its weight
public class WeightedTable {

    private final int[][] values;
    private final int[][] weights;

    @JsonCreator
    public WeightedTable(@JsonProperty("values") int[][] values, @JsonProperty("weights") int[][] weights) {
        this.values = values;
        this.weights = weights;
    }

    //Draw count values from the row, each independently in proportion to its weight
    public int[] drawValues(int row, Random rng, int count) {
        int totalWeight = 0;
        for (int weight : weights[row]) {
            totalWeight += weight;
        }
        final int[] drawn = new int[count];
        for (int i = 0; i < count; i++) {
            int ticket = rng.nextInt(totalWeight);
            int index = 0;
            while (ticket >= weights[row][index]) {
                ticket -= weights[row][index++];
            }
            drawn[i] = values[row][index];
        }
        return drawn;
    }
}
