/*
 * Picks where each reel stops: uniformly at random over each strip's length, or from a gaffe,
 * whose stops are wrapped onto their strips; free spins past the gaffe's bonus stops fall back to
 * random.
 */
package com.h5g.math.util.logic;

import com.h5g.math.EngineRequest;

import java.util.Random;

public final class ReelStops {

    private ReelStops() {
    }

    public static int[] randomStops(Random rng, int reels, byte[][] strips) {
        final int[] stops = new int[reels];
        for (int reel = 0; reel < reels; reel++) {
            stops[reel] = rng.nextInt(strips[reel].length);
        }
        return stops;
    }

    public static int[] gaffeBaseStops(EngineRequest.Gaffe gaffe, byte[][] strips) {
        return wrapStops(gaffe.getStops(), strips);
    }

    //The gaffe's stops for that free spin where it has them, else random
    public static int[] gaffeBonusStops(EngineRequest.Gaffe gaffe, byte[][] strips, int spin, Random rng, int reels) {
        if (gaffe.getBonusStops() != null && spin < gaffe.getBonusStops().length) {
            return wrapStops(gaffe.getBonusStops()[spin], strips);
        }
        return randomStops(rng, reels, strips);
    }

    private static int[] wrapStops(int[] stops, byte[][] strips) {
        final int[] wrapped = new int[stops.length];
        for (int reel = 0; reel < stops.length; reel++) {
            // floorMod keeps the result in range for negatives too: on a 30-symbol strip, -1 gives
            // 29 and 31 gives 1.
            wrapped[reel] = Math.floorMod(stops[reel], strips[reel].length);
        }
        return wrapped;
    }
}
