/*
 * Plays a DefendersOfTheRealmRMG engine loaded through Play with a fixed seed, forcing stops,
 * tracker options and pick lists through a gaffe read from JSON. Every play in one test method
 * shares one engine and one Context, and the context carries the matrix and state from play to
 * play, so the order of plays inside a test matters. JUnit's default lifecycle builds a new
 * instance, and so a fresh engine and context, for each test method. Results are read by filtering
 * a spin's outcomes by type and by looking at the context's matrix.
 */
package com.h5g.math.games.defendersoftherealmrmg;

import com.h5g.math.EngineRequest;
import com.h5g.math.EngineResponse;
import com.h5g.math.Play;
import com.h5g.math.util.beans.SpinRecord;
import com.h5g.math.util.beans.context.Context;
import com.h5g.math.util.beans.context.MatrixContext;
import com.h5g.math.util.beans.context.State;
import com.h5g.math.util.beans.outcome.Outcome;
import com.h5g.math.util.beans.outcome.PaylineOutcome;
import com.h5g.math.util.beans.outcome.PickBonusOutcome;
import com.h5g.math.util.beans.outcome.RandomMultiplierDisplayOutcome;
import com.h5g.math.util.beans.outcome.RandomMultiplierOutcome;
import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

//Plays through the definition as Play loads it, with gaffes forcing the outcome
class DefendersOfTheRealmRMGTest {

    /**
     * Line wins are expected at pay times BET / 20 and pick wins at BET / coverBet, so 100 gives
     * five times the line pay.
     */
    private static final long BET = 100;
    //DRAGON DRAGON DRAGON on the middle row, nothing else special in sight
    private static final String QUIET = "{'stops': [3, 0, 25, 0, 4]}";
    /**
     * One reel column of three visible rows, all symbol 0, as the wild-reel tests expect it.
     */
    private static final byte[] WILDS = {0, 0, 0};

    /**
     * The seed fixes every draw the gaffe leaves open, so runs repeat.
     */
    private final DefendersOfTheRealmRMG engine = Play.loadEngine(new Random(1));
    private final Context context = engine.createContext();

    /**
     * Needed only to declare the IOException that the field initialisers can throw, since Java
     * requires every constructor to declare it.
     */
    DefendersOfTheRealmRMGTest() throws IOException {
    }

    /**
     * Takes the first spin, which is enough for plays that award no further spins.
     */
    private SpinRecord play(String gaffe) throws IOException {
        return playAll(gaffe).getSpins().get(0);
    }

    private EngineResponse playAll(String gaffe) throws IOException {
        // The gaffe is written with single quotes for readability and turned into valid JSON here;
        // passing the shared context is what carries state into the next play.
        return engine.doSpin(new EngineRequest(new EngineRequest.Bet(BET), context,
                Play.JSON.readValue(gaffe.replace('\'', '"'), EngineRequest.Gaffe.class)));
    }

    private static <T extends Outcome> List<T> outcomes(SpinRecord spin, Class<T> type) {
        return spin.getOutcomes().stream().filter(type::isInstance).map(type::cast).toList();
    }

    private static PaylineOutcome middleLine(SpinRecord spin) {
        // Throws, and so fails the test, if payline 0 did not win.
        return outcomes(spin, PaylineOutcome.class).stream().filter(win -> win.getPaylineIndex() == 0).findFirst().orElseThrow();
    }

    private int[][] matrix() {
        return ((MatrixContext) context).getTheMatrix();
    }

    @Test
    void lineWinIsPaidAtTheBet() throws IOException {
        final PaylineOutcome win = middleLine(play(QUIET));
        assertEquals(List.of(3, 3), List.of(win.getSymbol(), win.getOfAKindCount()));
        // Pay is indexed by count - 1, so three of symbol 3 reads pays[3][2], paid at 100 / 20 = 5
        // times.
        assertEquals(engine.getPays()[3][2] * BET / 20, win.getCreditsValue());
    }

    @Test
    void specialWildHighlightsItsPositionAndDoublesALaterWinAcrossItThenTheContextResets() throws IOException {
        // These stops put a special wild at reel 0, row 1, which marks matrix()[0][1], leaves the
        // state Updated and keeps the context open.
        play("{'stops': [0, 0, 3, 0, 4]}");
        assertEquals(1, matrix()[0][1]);
        assertEquals(State.Updated, context.getState());
        assertFalse(context.isFinal());

        final SpinRecord spin = play(QUIET);
        // The next quiet line crosses the marked position, so the same win is paid twice over and
        // a multiplier outcome is recorded on payline 0.
        assertEquals(2 * engine.getPays()[3][2] * BET / 20, middleLine(spin).getCreditsValue());
        assertTrue(outcomes(spin, RandomMultiplierOutcome.class).stream().anyMatch(multiplier -> multiplier.getPaylineIndex() == 0));
        //the highlight is used up, so the matrix clears
        assertTrue(Arrays.stream(matrix()).flatMapToInt(Arrays::stream).allMatch(value -> value == 0));
        assertEquals(State.Reset, context.getState());
        assertTrue(context.isFinal());
    }

    @Test
    void fullReelOfSpecialWildsLocksAsWildsThenSpinsOnTheActivatedStrips() throws IOException {
        play("{'stops': [3, 0, 21, 0, 4]}");
        // Reel 2 fills, and its matrix entry holds the award count at slot 3 and 1 at slot 4.
        assertArrayEquals(new int[] {0, 0, 0, engine.getLockedWildSpinAwards(), 1}, matrix()[2]);

        //the play that fills the reel is the first of the awarded plays
        for (int award = 1; award < engine.getLockedWildSpinAwards(); award++) {
            // Although QUIET's stop differs from the filling stop, the locked reel still shows
            // wilds on every remaining award.
            assertArrayEquals(WILDS, play(QUIET).getVisibleWindow()[2]);
        }
        final SpinRecord after = play(QUIET);
        // Once the awards are used, the gaffe's stop 25 lands at 5 on the activated strip, so the
        // window is that strip's entries 5 to 7, and slot 4 stays set.
        assertEquals(5, after.getStops()[2]);
        assertArrayEquals(Arrays.copyOfRange(engine.getActivatedReelStrips()[2], 5, 8), after.getVisibleWindow()[2]);
        assertEquals(1, matrix()[2][4]);
    }

    @Test
    void pickBonusFromAnOverlayList() throws IOException {
        //round one: a credit, then a continue; round two: a whammy ends it
        final PickBonusOutcome whammy = outcomes(play("{'stops': [17, 5, 28, 0, 4], 'overlay': '15,-10,5,5,0,2,0,0'}"), PickBonusOutcome.class).get(0);
        // Options 0 (15), 1 (-10) and 4 (0, the whammy) are picked, so the win is (15 + 10) * 100
        // / coverBet; a negative option still pays its absolute value.
        assertEquals(List.of(0, 1, 4), whammy.getPicked());
        assertEquals((15 + 10) * BET / engine.getCoverBet(), whammy.getCreditsValue());

        //the multiplier ending: round one is drawn, then the multiplier opens the last round
        final PickBonusOutcome pick = outcomes(play("{'stops': [17, 5, 28, 0, 4], 'overlay': '2'}"), PickBonusOutcome.class).get(0);
        final List<Integer> picked = pick.getPicked();
        // With overlay '2' the last pick is option 4, which opens the final round with the
        // multiplier 2 at options 4 to 6.
        assertEquals(4, picked.get(picked.size() - 1));
        assertEquals(List.of(2, 0, 0), pick.getOptions().subList(4, 7));
        final long roundOne = picked.subList(0, picked.size() - 1).stream().mapToLong(index -> Math.abs(pick.getOptions().get(index))).sum();
        assertTrue(roundOne > 0);
        // Every pick but the last is summed by absolute value, as in the whammy case, then doubled
        // and scaled by BET / coverBet.
        assertEquals(2 * roundOne * BET / engine.getCoverBet(), pick.getCreditsValue());
    }

    @Test
    void freeSpinsOnceAllTrackersAreOn() throws IOException {
        final List<SpinRecord> spins = playAll("{'stops': [0, 0, 2, 0, 0], 'option': '11111', 'bonusOption': '01', 'overlay': '1'}").getSpins();
        // The triggering play plus one spin for each free spin awarded.
        assertEquals(1 + engine.getBonusSpinAwards(), spins.size());
        for (SpinRecord spin : spins.subList(1, spins.size())) {
            assertTrue(spin.isBonus());
            assertArrayEquals(WILDS, spin.getVisibleWindow()[0]);
            assertArrayEquals(WILDS, spin.getVisibleWindow()[1]);
            assertTrue(outcomes(spin, RandomMultiplierDisplayOutcome.class).stream()
                    .anyMatch(display -> display.getReel() == 1 && display.getMultiplier() == 2));
            //every line crosses the overlay reel, so every win is doubled
            final List<PaylineOutcome> wins = outcomes(spin, PaylineOutcome.class);
            assertFalse(wins.isEmpty());
            for (PaylineOutcome win : wins) {
                // Bonus pays are indexed like base pays, by count - 1, and doubled by the reel 1
                // multiplier.
                assertEquals(2 * engine.getBonusPays()[win.getSymbol()][win.getOfAKindCount() - 1] * BET / 20, win.getCreditsValue());
            }
        }
        for (int[] reel : matrix()) {
            // After the free spins, slot 4 of every reel's matrix entry is cleared.
            assertEquals(0, reel[4]);
        }

        //with no bonusOption or overlay the stacked-wild reels are drawn from the engine's rng, so its seed repeats them
        final String[] drawn = new String[2];
        for (int run = 0; run < drawn.length; run++) {
            // Two fresh engines with the same seed must write identical responses.
            final DefendersOfTheRealmRMG seeded = Play.loadEngine(new Random(7));
            drawn[run] = Play.JSON.writeValueAsString(seeded.doSpin(new EngineRequest(new EngineRequest.Bet(BET), seeded.createContext(),
                    Play.JSON.readValue("{'stops': [0, 0, 2, 0, 0], 'option': '11111'}".replace('\'', '"'), EngineRequest.Gaffe.class))));
        }
        assertEquals(drawn[0], drawn[1]);
    }

    @Test
    void criteriaTallyTheWholeResponse() throws IOException {
        //all trackers on and three pick-bonus symbols on the activated strips: a pick bonus and free spins in one play
        final EngineResponse response = playAll("{'stops': [4, 18, 9, 0, 0], 'option': '11111', 'overlay': '2'}");
        // Sums every outcome in every spin, which the WIN criterion must match.
        long win = 0;
        int lines = 0;
        for (SpinRecord spin : response.getSpins()) {
            for (Outcome outcome : spin.getOutcomes()) {
                win += outcome.getCreditsValue();
            }
            for (PaylineOutcome line : outcomes(spin, PaylineOutcome.class)) {
                // Each line win is tallied under the symbol name, an underscore and the count.
                assertTrue(response.getCriteria().containsKey(engine.getSymbols()[line.getSymbol()] + "_" + line.getOfAKindCount()));
                lines++;
            }
        }
        final Map<String, Long> criteria = response.getCriteria();
        assertEquals(List.of(BET, win, 1L, 1L), List.of(criteria.get("BET"), criteria.get("WIN"), criteria.get("PICK_BONUS"), criteria.get("FREE_SPINS")));
        //what is left beside BET, WIN, PICK_BONUS and FREE_SPINS is one tally for each line win
        assertEquals(lines, criteria.values().stream().mapToLong(Long::longValue).sum() - BET - win - 2);
    }
}
