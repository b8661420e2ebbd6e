/*
 * Scores paylines in two stages: generatePaytable works out ahead of time the wins for every
 * combination of symbols a line can show, and evaluate then looks up each payline's symbols in
 * that table and pays its best win. The table has five symbol dimensions, so both stages index the
 * first five reels.
 */
package com.h5g.math.util.evaluators;

import com.h5g.math.EngineRequest;
import com.h5g.math.util.beans.EvalStruct;
import com.h5g.math.util.beans.outcome.Outcome;
import com.h5g.math.util.beans.outcome.PaylineOutcome;

import java.util.ArrayList;
import java.util.List;

public final class LinesEvaluation {

    private LinesEvaluation() {
    }

    //For each combination of the five reels' symbols on a line, the wins that line can pay, indexed [s0][s1][s2][s3][s4]
    public static EvalStruct[][][][][][] generatePaytable(String[] symbols, short[][] pays, int reels, int maxOfAKind) {
        final int n = symbols.length;
        final EvalStruct[][][][][][] paytable = new EvalStruct[n][n][n][n][n][];
        final int combinations = (int) Math.pow(n, reels);
        for (int combination = 0; combination < combinations; combination++) {
            final int[] line = new int[reels];
            for (int reel = reels - 1, rest = combination; reel >= 0; reel--, rest /= n) {
                line[reel] = rest % n;
            }
            paytable[line[0]][line[1]][line[2]][line[3]][line[4]] = lineWins(symbols, line, maxOfAKind);
        }
        return paytable;
    }

    //Left to right: a leading run of wilds pays as that wild, and wilds stand in for the first other symbol
    private static EvalStruct[] lineWins(String[] symbols, int[] line, int maxOfAKind) {
        final List<EvalStruct> wins = new ArrayList<>();
        int wildRun = 0;
        while (wildRun < line.length && isWild(symbols[line[wildRun]])) {
            wildRun++;
        }
        if (wildRun > 0) {
            wins.add(new EvalStruct(line[0], Math.min(wildRun, maxOfAKind)));
        }
        if (wildRun < line.length) {
            final int symbol = line[wildRun];
            int count = wildRun + 1;
            while (count < line.length && (line[count] == symbol || isWild(symbols[line[count]]))) {
                count++;
            }
            wins.add(new EvalStruct(symbol, Math.min(count, maxOfAKind)));
        }
        return wins.toArray(new EvalStruct[0]);
    }

    private static boolean isWild(String symbol) {
        return symbol.contains("WILD");
    }

    //Pays the best win of each payline: pays[symbol][count-1] x total bet / number of paylines
    public static List<Outcome> evaluate(byte[][] window, EngineRequest.Bet bet, int[][] paylines,
                                         EvalStruct[][][][][][] paytable, short[][] pays) {
        final List<Outcome> wins = new ArrayList<>();
        for (int payline = 0; payline < paylines.length; payline++) {
            final int[] rows = paylines[payline];
            PaylineOutcome best = null;
            for (EvalStruct win : paytable[window[0][rows[0]]][window[1][rows[1]]][window[2][rows[2]]][window[3][rows[3]]][window[4][rows[4]]]) {
                // pays is short and the bet long, so the product is long and divided last: pay 50,
                // bet 100 and 20 paylines give 250 credits.
                final long credits = pays[win.getSymbol()][win.getCount() - 1] * bet.getTotalBet() / paylines.length;
                // Strictly greater, so on a tie the earlier win, the wild run, is kept; a zero pay
                // never makes an outcome.
                if (credits > 0 && (best == null || credits > best.getCreditsValue())) {
                    best = new PaylineOutcome(payline, win.getSymbol(), win.getCount());
                    best.setCreditsValue(credits);
                }
            }
            if (best != null) {
                wins.add(best);
            }
        }
        return wins;
    }
}
