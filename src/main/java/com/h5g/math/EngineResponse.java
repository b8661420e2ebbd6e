/*
 * Collects the spin records of one play and, when asked, tallies them into named counts for
 * statistics. The engine adds records with addSpin, and countCriteria has to run after the last
 * one, since it reads every record's outcomes.
 */
package com.h5g.math;

import com.h5g.math.util.beans.SpinRecord;
import com.h5g.math.util.beans.outcome.Outcome;
import com.h5g.math.util.beans.outcome.PaylineOutcome;
import com.h5g.math.util.beans.outcome.PickBonusOutcome;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EngineResponse {

    private final List<SpinRecord> spins = new ArrayList<>();
    private final Map<String, Long> criteria = new LinkedHashMap<>();

    public void addSpin(SpinRecord spin) {
        spins.add(spin);
    }

    public List<SpinRecord> getSpins() {
        return spins;
    }

    public Map<String, Long> getCriteria() {
        return criteria;
    }

    //Tally the response for the host's statistics
    public void countCriteria(EngineRequest request, String[] symbols) {
        // BET and WIN go in first, and the LinkedHashMap keeps them first when the map is written
        // out; WIN starts at zero so a play with no outcomes still reports it.
        criteria.put("BET", request.getBet().getTotalBet());
        criteria.put("WIN", 0L);
        for (SpinRecord spin : spins) {
            for (Outcome outcome : spin.getOutcomes()) {
                criteria.merge("WIN", outcome.getCreditsValue(), Long::sum);
                if (outcome instanceof PaylineOutcome line) {
                    // Keyed by symbol name and count, e.g. four of symbol 2, named KNIGHT, counts
                    // under KNIGHT_4; symbols must cover every symbol index.
                    criteria.merge(symbols[line.getSymbol()] + "_" + line.getOfAKindCount(), 1L, Long::sum);
                } else if (outcome instanceof PickBonusOutcome) {
                    criteria.merge("PICK_BONUS", 1L, Long::sum);
                }
                // Counts outcomes that award spins, not the spins themselves: one outcome worth 10
                // spins adds 1.
                if (outcome.getSpinsValue() > 0) {
                    criteria.merge("FREE_SPINS", 1L, Long::sum);
                }
            }
        }
    }
}
