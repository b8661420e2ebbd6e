/*
 * Checks the shared helpers: LinesEvaluation paying the best payline win with wilds standing in,
 * WeightedTable drawing in proportion to weights, and VisibleWindow and ReelStops taking stops
 * round the strips, including stops set by a gaffe.
 */
package com.h5g.math.util;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.h5g.math.EngineRequest;
import com.h5g.math.util.beans.outcome.Outcome;
import com.h5g.math.util.beans.outcome.PaylineOutcome;
import com.h5g.math.util.evaluators.LinesEvaluation;
import com.h5g.math.util.logic.ReelStops;
import com.h5g.math.util.logic.VisibleWindow;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Random;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class EngineFrameworkTest {

    @Test
    void linesPayTheBestWinWithWildsStandingIn() {
        final String[] symbols = {"WILD", "A", "B"};
        // Indexed [symbol][count - 1], so three of a kind reads column 2.
        final short[][] pays = {{0, 0, 100, 200, 500}, {0, 0, 10, 20, 50}, {0, 0, 5, 10, 25}};
        //rows: W A A B B (wild stands in for A), W W W A B (the wild run beats A x4), A B A A A (no win)
        final byte[][] window = {{0, 0, 1}, {1, 0, 2}, {1, 0, 1}, {2, 1, 1}, {2, 2, 1}};
        final int[][] paylines = {{0, 0, 0, 0, 0}, {1, 1, 1, 1, 1}, {2, 2, 2, 2, 2}};
        final List<Outcome> wins = LinesEvaluation.evaluate(window, new EngineRequest.Bet(3), paylines,
                LinesEvaluation.generatePaytable(symbols, pays, 5, 5), pays);

        // Only two wins, reported in payline order.
        assertEquals(2, wins.size());
        assertWin(wins.get(0), 0, 1, 3, 10);
        assertWin(wins.get(1), 1, 0, 3, 100);
    }

    private static void assertWin(Outcome outcome, int payline, int symbol, int count, long credits) {
        final PaylineOutcome win = (PaylineOutcome) outcome;
        assertEquals(List.of(payline, symbol, count, credits),
                List.of(win.getPaylineIndex(), win.getSymbol(), win.getOfAKindCount(), win.getCreditsValue()));
    }

    @Test
    void weightedDrawsFollowTheWeightsOfTheRow() {
        // Row 1 has total weight 4: ticket 0 gives 7, and tickets 1 to 3 pass the weight-0 entry
        // for 8 and give 9, so 8 and row 0's value 1 never appear.
        final WeightedTable table = new WeightedTable(new int[][] {{1}, {7, 8, 9}}, new int[][] {{1}, {1, 0, 3}});
        final int[] counts = new int[10];
        for (int value : table.drawValues(1, new Random(3), 40000)) {
            counts[value]++;
        }
        assertEquals(0, counts[1] + counts[8]);
        assertEquals(3.0, (double) counts[9] / counts[7], 0.15);
    }

    @Test
    void stopsWrapRoundTheStrips() throws Exception {
        final byte[][] strips = {{0, 1, 2, 3}, {4, 5, 6, 7, 8}};
        final EngineRequest.Gaffe gaffe = new ObjectMapper().readValue("{\"stops\": [5, 4], \"bonusStops\": [[7, 11]]}", EngineRequest.Gaffe.class);

        // The window starts at the stop and wraps: reel 0 at 3 reads 3, 0, 1.
        assertArrayEquals(new byte[][] {{3, 0, 1}, {8, 4, 5}}, VisibleWindow.generateVisibleWindow(new int[] {3, 4}, strips, 2, 3));
        // Gaffe stops are taken modulo strip length: 5 % 4 = 1 and 4 % 5 = 4.
        assertArrayEquals(new int[] {1, 4}, ReelStops.gaffeBaseStops(gaffe, strips));
        // Free spin 0 uses bonusStops[0]: 7 % 4 = 3 and 11 % 5 = 1.
        assertArrayEquals(new int[] {3, 1}, ReelStops.gaffeBonusStops(gaffe, strips, 0, new Random(), 2));
        //a free spin the gaffe has no stops for is drawn at random
        final int[] drawn = ReelStops.gaffeBonusStops(gaffe, strips, 1, new Random(9), 2);
        assertArrayEquals(ReelStops.randomStops(new Random(9), 2, strips), drawn);
        assertTrue(drawn[0] < 4 && drawn[1] < 5);
    }
}
