/*
 * Bundles what one play needs into an immutable request: the bet, the player's Context carried
 * between plays, and an optional Gaffe that forces stops and choices. Play builds one per play
 * from the same Bet, Context and Gaffe objects, and the gaffe is null when no gaffe file was
 * given.
 */
package com.h5g.math;

import com.h5g.math.util.beans.context.Context;

//One play: the bet, the player's context and, from QA tools, a gaffe
public class EngineRequest {

    private final Bet bet;
    private final Context context;
    private final Gaffe gaffe;

    public EngineRequest(Bet bet, Context context, Gaffe gaffe) {
        this.bet = bet;
        this.context = context;
        this.gaffe = gaffe;
    }

    public Bet getBet() {
        return bet;
    }

    public Context getContext() {
        return context;
    }

    public Gaffe getGaffe() {
        return gaffe;
    }

    public static class Bet {

        private final long totalBet;

        public Bet(long totalBet) {
            this.totalBet = totalBet;
        }

        public long getTotalBet() {
            return totalBet;
        }
    }

    //Forced stops and choices, read from JSON; a gaffe always carries the base stops
    public static class Gaffe {

        /**
         * One stop per reel for the base spin; ReelStops wraps each onto its strip, so -1 means
         * the last position.
         */
        private int[] stops;
        /**
         * Indexed by free spin, then reel; free spins past its end get random stops.
         */
        private int[][] bonusStops;
        private String option;
        private String overlay;
        private String bonusOption;
        private byte[] bonusReplacement;

        public int[] getStops() {
            return stops;
        }

        public int[][] getBonusStops() {
            return bonusStops;
        }

        public String getOption() {
            return option;
        }

        public String getOverlay() {
            return overlay;
        }

        public String getBonusOption() {
            return bonusOption;
        }

        public byte[] getBonusReplacement() {
            return bonusReplacement;
        }
    }
}
