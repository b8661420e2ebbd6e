/*
 * Runs a slot game whose spin result depends on a per-player memory matrix carried in the request
 * context. The matrix has one row per reel, holding a highlight flag per visible row, then a
 * locked-wild countdown, then an activation flag. doSpin copies the matrix and builds the base
 * window, switching activated reels to alternate strips. It then applies and refreshes locked
 * wilds, plays a tiered pick bonus when enough pick symbols land, doubles payline wins that cross
 * a highlight, and records newly landed special wilds. When every activation flag is on it plays
 * free spins, where chosen reels turn fully wild and one may double the lines reaching it. The
 * helpers edit the matrix or window in place, so their call order decides which spin a change
 * first affects.
 */
package com.h5g.math.games.defendersoftherealmrmg;

import com.h5g.math.EngineRequest;
import com.h5g.math.EngineResponse;
import com.h5g.math.SlotEngine;
import com.h5g.math.util.ArrayHelper;
import com.h5g.math.util.WeightedTable;
import com.h5g.math.util.beans.EvalStruct;
import com.h5g.math.util.beans.SpinRecord;
import com.h5g.math.util.beans.context.Context;
import com.h5g.math.util.beans.context.MatrixContext;
import com.h5g.math.util.beans.context.State;
import com.h5g.math.util.beans.outcome.ContextOutcome;
import com.h5g.math.util.beans.outcome.Outcome;
import com.h5g.math.util.beans.outcome.PaylineOutcome;
import com.h5g.math.util.beans.outcome.PickBonusOutcome;
import com.h5g.math.util.beans.outcome.RandomMultiplierDisplayOutcome;
import com.h5g.math.util.beans.outcome.RandomMultiplierOutcome;
import com.h5g.math.util.beans.outcome.ScatterOutcome;
import com.h5g.math.util.evaluators.LinesEvaluation;
import com.h5g.math.util.logic.Memory;
import com.h5g.math.util.logic.ReelStops;
import com.h5g.math.util.logic.VisibleWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Setters must supply the configuration before initializeEngine runs, because initializeEngine
 * turns the pays and tier count arrays into the paytables and by-tier tables that doSpin indexes.
 */
public class DefendersOfTheRealmRMG extends SlotEngine {

    //Symbol
    private int specialWildSymbolIndex;
    private int wildSymbolIndex;
    private int pickBonusSymbolIndex;

    //Game Setup
    private short[][] pays;
    /**
     * Pay grid for free spins; initializeEngine converts it into bonusPaytable.
     */
    private short[][] bonusPays;
    /**
     * Countdown written into a reel's locked-wild column when the reel fills; decrementLockedWilds
     * lowers it by one at the start of each spin.
     */
    private int lockedWildSpinAwards;
    /**
     * Spin count put on the scatter outcome when all activation flags are on.
     */
    private int bonusSpinAwards;
    private int numPickBonusSymbolsToTrigger;
    /**
     * In a gaffe, the overlay list must hold roundEachTier[tierIndex] times this many values, so
     * it can be cut into equal rounds.
     */
    private int pickChoiceEachTier;
    /**
     * Divisor of the total bet: each credit or continue value pays that many bet units, e.g. total
     * bet 100 with coverBet 20 pays 5 per unit.
     */
    private int coverBet;
    /**
     * Number of pick rounds for each tier index; also offsets the weight-table row, since rows for
     * lower tiers come first.
     */
    private int[] roundEachTier;
    /**
     * Each tier count array is indexed by the round within that tier.
     */
    private int[] firstTierCreditSymbolCount;
    private int[] firstTierContinueSymbolCount;
    private int[] firstTierMultiplierSymbolCount;
    private int[] firstTierWhammySymbolCount;
    private int[] secondTierCreditSymbolCount;
    private int[] secondTierContinueSymbolCount;
    private int[] secondTierMultiplierSymbolCount;
    private int[] secondTierWhammySymbolCount;
    private int[] thirdTierCreditSymbolCount;
    private int[] thirdTierContinueSymbolCount;
    private int[] thirdTierMultiplierSymbolCount;
    private int[] thirdTierWhammySymbolCount;

    //Table
    private WeightedTable creditWeights;
    /**
     * Rows of the credit, continue and multiplier tables are numbered across tiers: the sum of
     * roundEachTier for lower tiers plus the round.
     */
    private WeightedTable continueWeights;
    private WeightedTable multiplierWeights;
    /**
     * Only row 0 is drawn: one value giving how many reels become stacked wilds on a free spin.
     */
    private WeightedTable stackedWildWeights;
    /**
     * Row 0 yields one value per free spin; a value of 1 turns on doubling for the special stacked
     * wild reel.
     */
    private WeightedTable specialStackedWildWeights;

    //Array
    private byte[][] activatedReelStrips;
    private EvalStruct[][][][][][] paytable;
    private EvalStruct[][][][][][] bonusPaytable;
    /**
     * Rows are tier index 0 to 2 (first, second, third) and columns are rounds; built in
     * initializeEngine.
     */
    private int[][] creditSymbolCountByTier;
    private int[][] continueSymbolCountByTier;
    private int[][] multiplierSymbolCountByTier;
    private int[][] whammySymbolCountByTier;

    @Override
    public void initializeEngine() {

        // preprocess the paytable and bonus pays grid into an efficent form
        paytable = LinesEvaluation.generatePaytable(getSymbols(), getPays(),
                getNumberOfReels(), getMaxOfAKind());
        bonusPaytable = LinesEvaluation.generatePaytable(getSymbols(), getBonusPays(),
                getNumberOfReels(), getMaxOfAKind());

        // Only three tier rows exist, so a tierIndex above 2 has no counts here.
        creditSymbolCountByTier = new int[][] {getFirstTierCreditSymbolCount(),getSecondTierCreditSymbolCount(),getThirdTierCreditSymbolCount()};
        continueSymbolCountByTier = new int[][] {getFirstTierContinueSymbolCount(),getSecondTierContinueSymbolCount(),getThirdTierContinueSymbolCount()};
        multiplierSymbolCountByTier = new int[][] {getFirstTierMultiplierSymbolCount(),getSecondTierMultiplierSymbolCount(),getThirdTierMultiplierSymbolCount()};
        whammySymbolCountByTier = new int[][] {getFirstTierWhammySymbolCount(),getSecondTierWhammySymbolCount(),getThirdTierWhammySymbolCount()};

    }

    @Override
    public EngineResponse doSpin(final EngineRequest request) {
        final EngineResponse response = new EngineResponse();
        //Create a deep copy of the lock symbol memory matrix
        int[][] memoryMatrix = ArrayHelper.deepCopyIntMatrix(((MatrixContext) request.getContext()).getTheMatrix());//memory matrix
        //Gaffe Handling
        int[] stops = request.getGaffe() != null ? ReelStops.gaffeBaseStops(request.getGaffe(), getReelStrips()) : ReelStops.randomStops(getRng(), getNumberOfReels(), getReelStrips());
        // Both stop sets are drawn on every spin, whichever reels are activated; the activated set
        // replaces a reel only when its flag is on.
        int[] activatedStops = request.getGaffe() != null ? ReelStops.gaffeBaseStops(request.getGaffe(), getActivatedReelStrips()) : ReelStops.randomStops(getRng(), getNumberOfReels(),  getActivatedReelStrips());

        // A gaffe option with exactly one '0' or '1' per reel overrides the activation flags, e.g.
        // "10001" on five reels activates reels 0 and 4; any other length or character leaves the
        // flags as loaded.
        String activationTrackers = "";
        if(request.getGaffe() != null && request.getGaffe().getOption() != null){
            activationTrackers = request.getGaffe().getOption();
        }
        if(activationTrackers.length() == getNumberOfReels()){
            boolean valid = true;
            for(int i=0; i<getNumberOfReels(); i++){
                if(activationTrackers.charAt(i) != '0' && activationTrackers.charAt(i) != '1'){
                    valid = false;
                    break;
                }
            }
            if(valid){
                for(int i=0; i<getNumberOfReels(); i++){
                    memoryMatrix[i][getNumberOfStops() + 1] = activationTrackers.charAt(i) == '1' ? 1 : 0;
                }
            }
        }

        byte[][] visibleWindow = VisibleWindow.generateVisibleWindow(stops, getReelStrips(), getNumberOfReels(), getNumberOfStops());
        byte[][] activatedVisibleWindow = VisibleWindow.generateVisibleWindow(activatedStops, getActivatedReelStrips(), getNumberOfReels(), getNumberOfStops());
        // For activated reels both the window column and the recorded stop come from the alternate
        // strips, so the SpinRecord built next carries the mixed stops.
        for(int reel=0; reel<getNumberOfReels(); reel++){
            if(memoryMatrix[reel][getNumberOfStops()+1] == 1){
                for(int stop=0; stop<getNumberOfStops(); stop++){
                    visibleWindow[reel][stop] = activatedVisibleWindow[reel][stop];
                }
                stops[reel] = activatedStops[reel];
            }
        }
        final SpinRecord baseSpin = new SpinRecord(stops);
        //Apply locked wilds and update the locked wild and activation trackers
        decrementLockedWilds(memoryMatrix);
        updateVisibleWindowWithLockedWilds(visibleWindow, memoryMatrix);
        // Runs after the overlay and before payline evaluation, so a reel filled this spin gets
        // its countdown and activation flag now but first shows as wild on the next spin.
        updateLockedWildTrackerAndActivationTracker(visibleWindow, memoryMatrix);
        //Trigger Pick Bonus
        if(VisibleWindow.countSymbolAppearances(visibleWindow, getPickBonusSymbolIndex()) >= getNumPickBonusSymbolsToTrigger()){
            ArrayList<Integer> optionsList = request.getGaffe() != null && request.getGaffe().getOverlay() != null ? getGaffePickOptionList(request.getGaffe().getOverlay()) : new ArrayList<>();
            ArrayList<Integer> pickedList = new ArrayList<>();
            //The tierIndex is the number of pick bonus symbols beyond the trigger count
            int tierIndex = VisibleWindow.countSymbolAppearances(visibleWindow, getPickBonusSymbolIndex()) - getNumPickBonusSymbolsToTrigger();
            //Check is multiplier ending
            boolean isMultiplierEnding = !(optionsList.isEmpty()) && optionsList.size() == 1 && optionsList.get(0) == 2;
            //Check Gaffe
            boolean isGaffe = !(optionsList.isEmpty()) && optionsList.size() == getRoundEachTier()[tierIndex] * getPickChoiceEachTier();
            // Once a whammy is picked no later round is picked from, though later rounds are still
            // built and recorded.
            boolean hitWhammy = false;
            // Index of the current round's first option within the combined options list, so
            // picked indices point into the list passed to PickBonusOutcome.
            int pickedOffset = 0;
            int multiplier = 0;
            long pickCredits = 0;
            if(isMultiplierEnding) {
                multiplier = optionsList.get(0);
                optionsList.remove(0);
            }
            // The loop variable counts rounds inside the chosen tier; the last round holds
            // multipliers instead of credits.
            for(int tier=0; tier<getRoundEachTier()[tierIndex]; tier++){
                ArrayList<Integer> thisTier = new ArrayList<>();
                if(isMultiplierEnding && tier == getRoundEachTier()[tierIndex] - 1){
                    thisTier.add(multiplier);
                    for(int i=0; i<whammySymbolCountByTier[tierIndex][tier]; i++){
                        thisTier.add(0);
                    }
                }
                else {
                    if(isGaffe) {
                        thisTier = getSubList(optionsList, tier * getPickChoiceEachTier(), getPickChoiceEachTier());
                    }
                    else {
                        //Build This Tier
                        for(int i=0; i<continueSymbolCountByTier[tierIndex][tier]; i++){
                            // Placeholders: -1 marks a continue, 0 a whammy and 1 a credit or
                            // multiplier; the drawn values replace them below.
                            thisTier.add(-1);
                        }
                        for(int i=0; i<whammySymbolCountByTier[tierIndex][tier]; i++){
                            thisTier.add(0);
                        }
                        //If not reach the last tier, draw credit symbol. If reaches the last tier, draw multiplier Symbol
                        for(int i=0; i<(tier == getRoundEachTier()[tierIndex] - 1 ? multiplierSymbolCountByTier[tierIndex][tier] : creditSymbolCountByTier[tierIndex][tier]); i++){
                            thisTier.add(1);
                        }
                        // Row offset into the weight tables, e.g. roundEachTier {3,4,5} with
                        // tierIndex 2 and round 1 reads row 3+4+1 = 8.
                        int startRowIndex = 0;
                        for (int i=0; i<tierIndex; i++) {
                            startRowIndex = startRowIndex + getRoundEachTier()[i];
                        }
                        int[] negatives = getContinueWeights().drawValues((startRowIndex + tier), getRng(), continueSymbolCountByTier[tierIndex][tier]);
                        int[] positives = tier == getRoundEachTier()[tierIndex] - 1 ? getMultiplierWeights().drawValues((startRowIndex + tier), getRng(), multiplierSymbolCountByTier[tierIndex][tier]) : getCreditWeights().drawValues((startRowIndex + tier), getRng(), creditSymbolCountByTier[tierIndex][tier]);
                        int negativeCounter = 0;
                        int positiveCounter = 0;
                        // Placeholders are replaced left to right, so drawn values fill slots in
                        // draw order; continue values are stored negated so the sign alone marks
                        // them during picking, and whammies stay 0.
                        for(int i=0; i<thisTier.size(); i++){
                            if(thisTier.get(i) == 1){
                                thisTier.set(i, positives[positiveCounter++]);
                            }
                            else if (thisTier.get(i) == -1){
                                thisTier.set(i, -negatives[negativeCounter++]);
                            }
                        }
                        // Shuffled with a java.util.Random seeded from the engine RNG, so the
                        // layout follows from that RNG's sequence.
                        Collections.shuffle(thisTier, new Random(getRng().nextInt()));
                    }
                }
                //Draw a credit/multiplier/whammy symbol from thisTier if there does not have encountered whammy bofore
                if(!hitWhammy){
                    // Options are picked in list order. A credit adds its value in bet units and
                    // picking goes on, a continue adds its value and moves to the next round, and
                    // a whammy ends the bonus. In the last round a positive value multiplies
                    // everything won so far. E.g. with 5 per unit, round 0 [3, -2, 0] adds 15 then
                    // 10 and moves on; last round [2, 0] doubles 25 to 50.
                    for(int pick=0; pick<thisTier.size(); pick++){
                        pickedList.add(pickedOffset + pick);
                        if(thisTier.get(pick) < 0){
                            pickCredits += (request.getBet().getTotalBet() / getCoverBet()) * -thisTier.get(pick);
                            break;
                        }
                        else if (thisTier.get(pick) == 0){
                            hitWhammy = true;
                            break;
                        }
                        else {
                            if(tier == getRoundEachTier()[tierIndex] - 1 ){
                                pickCredits *= thisTier.get(pick);
                                break;
                            }
                            else {
                                pickCredits += (request.getBet().getTotalBet() / getCoverBet()) * thisTier.get(pick);
                            }
                        }
                    }
                }
                // Advanced even after a whammy, so later rounds' indices stay aligned with the
                // options list.
                pickedOffset += thisTier.size();
                //If it's not a gaffe then update the total Picks
                if(!isGaffe) {
                    optionsList.addAll(thisTier);
                }
            }
            //Return the picks
            final PickBonusOutcome pickBonus = new PickBonusOutcome(pickedList, optionsList);
            pickBonus.setCreditsValue(pickCredits);
            baseSpin.addOutcome(pickBonus);
        }

        // Marks the positions of every line doubled this spin; updateHighlightedMatrix later
        // clears those highlights.
        int[][] unHighlightedMatrix = new int[getNumberOfReels()][getNumberOfStops()];
        //Simple line Evaluation for regular game
        List<Outcome> wins = LinesEvaluation.evaluate(visibleWindow, request.getBet(), getPaylines(), paytable, getPays());

        List<Outcome> multipliedWins = new ArrayList<>();
        for(Outcome win : wins){
            PaylineOutcome thisWin = (PaylineOutcome) win;
            // Walks the winning span from reel 0. The first highlighted position doubles the line
            // once, however many highlights it crosses, and the whole span is marked.
            for(int reel=0; reel<thisWin.getOfAKindCount(); reel++){
                int stop = getPaylines()[thisWin.getPaylineIndex()][reel];
                //If Hit Memory Matrix, Multiply the Win and save the information of hitting memory matrix in a new RandomMultiplierOutcome
                if(memoryMatrix[reel][stop] == 1){
                    win.setCreditsValue(win.getCreditsValue() * 2);
                    RandomMultiplierOutcome multipliedThisWin = new RandomMultiplierOutcome(2, thisWin.getPaylineIndex());
                    multipliedWins.add(multipliedThisWin);
                    //un-highlighted the winning line
                    for(reel=0; reel<thisWin.getOfAKindCount(); reel++){
                        unHighlightedMatrix[reel][getPaylines()[thisWin.getPaylineIndex()][reel]] = 1;
                    }
                    break;
                }
            }
        }
        baseSpin.addOutcomes(wins);
        baseSpin.addOutcomes(multipliedWins);
        //Update the highlighted matrix
        updateHighlightedMatrix(memoryMatrix, unHighlightedMatrix);

        //Update 1 Layer Memory Matrix with special wild symbol appeared on visible window
        updateMemoryMatrixWithSpecialWildSymbol(visibleWindow, memoryMatrix);
        //Clear highlighted positions on reels that just became locked wilds
        removeHighlighted(memoryMatrix);
        // The recorded window includes the locked-wild overlay but no highlight state.
        baseSpin.setVisibleWindow(visibleWindow);

        //Trigger Free Spins
        if(allActivationTrackersTurnedOn(memoryMatrix)){
            // Free spins are awarded only when every reel's activation flag is on; this scatter
            // outcome has no symbol or positions and carries only the spin count.
            final ScatterOutcome bonusWin = new ScatterOutcome(-1, -1, new ArrayList<>());
            bonusWin.setSpinsValue(getBonusSpinAwards());
            baseSpin.addOutcome(bonusWin);
        }
        response.addSpin(baseSpin);

        if (baseSpin.bonusTriggered()) {
            for (int spin = 0; spin < baseSpin.getSpinsWon(); spin++) {
                // Free spins use the bonus strips for all reels; the activated strips and the
                // memory matrix play no part inside this loop.
                stops = request.getGaffe() != null ? ReelStops.gaffeBonusStops(request.getGaffe(), getBonusReelStrips(), spin, getRng(), getNumberOfReels()) : ReelStops.randomStops(getRng(), getNumberOfReels(), getBonusReelStrips());
                visibleWindow = VisibleWindow.generateVisibleWindow(stops, getBonusReelStrips(), getNumberOfReels(), getNumberOfStops());

                final SpinRecord bonusSpin = new SpinRecord(stops);
                bonusSpin.setIsBonus();

                byte [] gaffeBonusStackedWilds = new byte[0];
                if(request.getGaffe() != null && request.getGaffe().getBonusReplacement() != null){
                    gaffeBonusStackedWilds = request.getGaffe().getBonusReplacement();
                }
                boolean isBonusStackedWilds = false;
                // A bonus replacement of one byte per reel, all equal to 1, makes the stacked wild
                // count grow with the spin: spin 0 gets 1 reel, spin 1 gets 2, capped at the
                // number of reels.
                if(gaffeBonusStackedWilds.length == getNumberOfReels()){
                    isBonusStackedWilds = true;
                    for(int reel=0; reel<getNumberOfReels(); reel++){
                        if(gaffeBonusStackedWilds[reel] != 1){
                            isBonusStackedWilds = false;
                        }
                    }
                }
                int[] stackedWildCount = isBonusStackedWilds ? ((spin + 1 <= getNumberOfReels()) ? new int[] {spin + 1} : new int[] {getNumberOfReels()}) : getStackedWildWeights().drawValues(0, getRng(), 1);

                // Drawn on every free spin, even when an overlay gaffe later forces doubling on.
                int[] specialStackedWildIsMultiplied = getSpecialStackedWildWeights().drawValues(0, getRng(), 1);
                boolean multiplied = specialStackedWildIsMultiplied[0] == 1;
                List<Integer> stackedWildReelList = new ArrayList<>();
                // A bonus option string lists the stacked wild reels as digits, e.g. "03" makes
                // reels 0 and 3 wild; it overrides the drawn count.
                if( request.getGaffe() != null && request.getGaffe().getBonusOption() != null){
                    for(int i=0; i<request.getGaffe().getBonusOption().length(); i++){
                        stackedWildReelList.add(Character.getNumericValue(request.getGaffe().getBonusOption().charAt(i)));
                    }
                }
                else {
                    // Draws distinct reels from a fresh 0..n-1 list, so no reel repeats; the count
                    // must not exceed the number of reels.
                    stackedWildReelList = getRandomElement(getReelList(), stackedWildCount[0]);
                }
                updateVisibleWindowWithStackedWildReelList(visibleWindow, stackedWildReelList);
                List<Integer> specialStackedWildReelList = new ArrayList<>();
                // An overlay gaffe names the doubling reel and forces doubling on. Otherwise one
                // stacked wild reel is chosen, which needs at least one such reel, since
                // Random.nextInt(0) throws.
                if(request.getGaffe() != null && request.getGaffe().getOverlay() != null){
                    multiplied = true;
                    specialStackedWildReelList.add(Integer.parseInt(request.getGaffe().getOverlay()));
                }else{
                    specialStackedWildReelList = getRandomElementWithoutRemove(stackedWildReelList, 1);

                }

                wins = LinesEvaluation.evaluate(visibleWindow, request.getBet(), getPaylines(), bonusPaytable, getBonusPays());

                multipliedWins = new ArrayList<>();
                for (Outcome win : wins) {
                    PaylineOutcome thisWin = (PaylineOutcome) win;
                    // A line is doubled when its span reaches the doubling reel: with reel 2
                    // chosen, a 3-of-a-kind on reels 0 to 2 doubles and a 2-of-a-kind does not.
                    if (multiplied && thisWin.getOfAKindCount() >= specialStackedWildReelList.get(0) + 1) {
                        win.setCreditsValue(win.getCreditsValue() * 2);
                        RandomMultiplierOutcome multipliedThisWin = new RandomMultiplierOutcome(2, thisWin.getPaylineIndex());
                        multipliedWins.add(multipliedThisWin);
                    }
                }
                // Each stacked wild reel gets a display outcome listing all its positions, with
                // factor 2 for the doubling reel when doubling is on and 1 otherwise.
                for (int reelIndex = 0; reelIndex < stackedWildReelList.size(); reelIndex++) {
                    int wildReel = stackedWildReelList.get(reelIndex);
                    List<Outcome> multipliedReelOutcome = new ArrayList<>();
                    List<int[]> pairs = new ArrayList<>();
                    for(int stop=0; stop<getNumberOfStops(); stop++) {
                        pairs.add(new int[]{wildReel,stop});
                    }
                    if(multiplied && wildReel == specialStackedWildReelList.get(0))
                    {
                        multipliedReelOutcome.add(new RandomMultiplierDisplayOutcome(2,wildReel,pairs));

                    }
                    else {
                        multipliedReelOutcome.add(new RandomMultiplierDisplayOutcome(1,wildReel,pairs));
                    }
                    bonusSpin.addOutcomes(multipliedReelOutcome);
                }

                bonusSpin.addOutcomes(wins);
                bonusSpin.addOutcomes(multipliedWins);
                bonusSpin.setVisibleWindow(visibleWindow);
                response.addSpin(bonusSpin);
            }

            // Flags are cleared only after a triggered bonus; highlights and countdowns carry
            // over.
            allActivationTrackersTurnOff(memoryMatrix);
        }
        //Update The Context
        Memory.updateMatrixContext(request.getContext(), memoryMatrix);
        baseSpin.addOutcome(new ContextOutcome(request.getContext()));

        //Judge if the whole memory matrix equals to zero
        if (request.getContext().getState() == State.Updated) {
            boolean resetFlag = true;
            for(int reel=0; reel<getNumberOfReels(); reel++){
                // Scans getNumberOfStops()+2 columns so the countdown and activation columns count
                // too.
                for(int stop=0; stop<getNumberOfStops()+2; stop++){
                    if(memoryMatrix[reel][stop] != 0){
                        resetFlag = false;
                        break;
                    }
                }
                if(!resetFlag){
                    break;
                }
            }

            if(resetFlag){
                request.getContext().setState(State.Reset);
                request.getContext().setFinal(true);
            }else {
                request.getContext().setFinal(false);
            }
        }
        response.countCriteria(request, getSymbols());
        return response;
    }

    /**
     * Forces each reel whose countdown is still above zero to show the plain wild symbol in every
     * row; highlight cells are left as they are.
     */
    public void updateVisibleWindowWithLockedWilds(byte[][] visibleWindow, int[][] memoryMatrix){
        for(int reel=0; reel<getNumberOfReels(); reel++){
            //If the reel has locked wilds then modify the visibleWindow to make memory matrix value to wild symbol
            if(memoryMatrix[reel][getNumberOfStops()] > 0){
                for(int stop=0; stop<getNumberOfStops(); stop++){
                    visibleWindow[reel][stop] = (byte)getWildSymbolIndex();
                }
            }
        }
    }

    /**
     * Highlights used by any doubled line are cleared together after all lines are checked, so
     * several lines may share one highlight on the same spin but none can use it on later spins.
     */
    public void updateHighlightedMatrix(int[][] memoryMatrix, int[][] unHighlightedMatrix){
        for(int reel=0; reel<getNumberOfReels(); reel++){
            for(int stop=0; stop<getNumberOfStops(); stop++){
                //Clear highlighted positions that were used by a multiplied winning line
                if(memoryMatrix[reel][stop] == 1 && unHighlightedMatrix[reel][stop] == 1){
                    memoryMatrix[reel][stop] = 0;
                }
            }
        }
    }

    /**
     * Called after payline evaluation, so a special wild highlighted now first doubles lines on
     * the next spin; cells already set are left untouched.
     */
    public void updateMemoryMatrixWithSpecialWildSymbol(byte[][] visibleWindow, int[][] memoryMatrix){
        for(int reel=0; reel<getNumberOfReels(); reel++){
            for(int stop=0; stop<getNumberOfStops(); stop++){
                //Highlight positions where the special wild symbol landed
                if(visibleWindow[reel][stop] == getSpecialWildSymbolIndex() && memoryMatrix[reel][stop] == 0){
                    memoryMatrix[reel][stop] = 1;
                }
            }
        }
    }

    /**
     * A reel locks when each row is either already highlighted or shows an unhighlighted special
     * wild, e.g. 3 rows with one highlight and two new special wilds; it then gets a full
     * countdown and its activation flag.
     */
    public void updateLockedWildTrackerAndActivationTracker(byte[][] visibleWindow, int[][] memoryMatrix){
        for(int reel=0; reel<getNumberOfReels(); reel++){
            int count = 0;
            for(int stop=0; stop<getNumberOfStops(); stop++){
                //Count How Many WildSymbol appear either the symbol hitting the memory matrix or already in memory
                if(memoryMatrix[reel][stop] == 1 || (memoryMatrix[reel][stop] == 0 && visibleWindow[reel][stop] == getSpecialWildSymbolIndex())){
                    count++;
                }
            }
            //If All positions are filled with wilds
            if(count == getNumberOfStops()){
                //Update the locked rounds
                memoryMatrix[reel][getNumberOfStops()] = getLockedWildSpinAwards();
                //Update the activation trackers
                memoryMatrix[reel][getNumberOfStops() + 1] = 1;
            }
        }
    }

    /**
     * A countdown equal to the award value marks a reel locked on this spin, since older locks
     * were decremented at the start of the spin; its highlights are wiped so they do not carry
     * over.
     */
    public void removeHighlighted(int[][] memoryMatrix){
        for(int reel=0; reel<getNumberOfReels(); reel++) {
            if (memoryMatrix[reel][getNumberOfStops()] == getLockedWildSpinAwards()) {
                for (int stop = 0; stop < getNumberOfStops(); stop++) {
                    memoryMatrix[reel][stop] = 0;
                }
            }
        }
    }

    /**
     * Countdowns stop at zero; reels already at zero are left unchanged.
     */
    public void decrementLockedWilds(int[][] memoryMatrix){
        for(int reel=0; reel<getNumberOfReels(); reel++){
            if(memoryMatrix[reel][getNumberOfStops()] > 0){
                memoryMatrix[reel][getNumberOfStops()]--;
            }
        }
    }

    /**
     * Stops at the first reel whose flag is not exactly 1, so the count equals the reel count only
     * when all flags are on.
     */
    public boolean allActivationTrackersTurnedOn(int[][] memoryMatrix){
        int activationTrackerCount = 0;
        for(int reel=0; reel<getNumberOfReels(); reel++) {
            if (memoryMatrix[reel][getNumberOfStops() + 1] == 1) {
                activationTrackerCount++;
            }
            else {
                break;
            }
        }
        return activationTrackerCount == getNumberOfReels();
    }

    /**
     * Only the activation column changes; countdowns and highlights remain.
     */
    public void allActivationTrackersTurnOff(int[][] memoryMatrix){
        for(int reel=0; reel<getNumberOfReels(); reel++) {
            //turn every activation trackers to zero
            memoryMatrix[reel][getNumberOfStops() + 1] = 0;
        }
    }


    /**
     * Reel indices come from gaffe digits or random draws and must lie within 0..reels-1, or the
     * window indexing throws.
     */
    public void updateVisibleWindowWithStackedWildReelList(byte[][] visibleWindow, List<Integer> stackedWildReelList)
    {
        for(Integer reel : stackedWildReelList){
            for(int stop=0; stop<getNumberOfStops(); stop++){
                visibleWindow[reel][stop] = (byte)getWildSymbolIndex();
            }
        }
    }

    //update the CSV format string to an int array list
    private ArrayList<Integer> getGaffePickOptionList(final String gaffe) {
        // Spaces are removed before splitting, so "3, -1,0" yields [3, -1, 0]; a non-numeric entry
        // makes Integer.parseInt throw NumberFormatException.
        final String[] tier = gaffe.replaceAll(" ", "").split(",");
        final ArrayList<Integer> list = new ArrayList<>();
        for(String choice : tier) {
            list.add(Integer.parseInt(choice));
        }
        return list;
    }

    /**
     * Copies len elements from start; the list must hold at least start+len elements or list.get
     * throws.
     */
    private ArrayList<Integer> getSubList(final List<Integer> list, final int start, final int len) {
        final ArrayList<Integer> sub = new ArrayList<>();
        for(int index = start; index < start+len; index++) {
            sub.add(list.get(index));
        }
        return sub;
    }

    /**
     * Builds a fresh 0..reels-1 list on each call, because getRandomElement removes from the list
     * it is given.
     */
    private List<Integer> getReelList(){
        List<Integer> reelList = new ArrayList<>();
        for(int i=0; i<getNumberOfReels(); i++){
            reelList.add(i);
        }
        return reelList;
    }

    /**
     * Draws without replacement by removing each chosen element from the given list, so the
     * caller's list shrinks; totalItems must not exceed its size.
     */
    private List<Integer> getRandomElement(List<Integer> list, int totalItems)
    {
        Random rand = getRng();

        //create a temporary list for storing
        //selected element
        List<Integer> randomReels = new ArrayList<>();

        for (int i = 0; i < totalItems; i++)
        {
            //take a raundom index between 0 to size
            //of given List
            int randomIndex = rand.nextInt(list.size());

            //add element in temporary list
            randomReels.add(list.get(randomIndex));

            //Remove selected element from orginal list
            list.remove(randomIndex);
        }
        return randomReels;
    }

    /**
     * Draws with replacement and leaves the list unchanged, so repeats are possible when
     * totalItems is above 1.
     */
    private List<Integer> getRandomElementWithoutRemove(List<Integer> list, int totalItems)
    {
        Random rand = getRng();

        //create a temporary list for storing
        //selected element
        List<Integer> randomReels = new ArrayList<>();

        for (int i = 0; i < totalItems; i++)
        {
            //take a raundom index between 0 to size
            //of given List
            int randomIndex = rand.nextInt(list.size());

            //add element in temporary list
            randomReels.add(list.get(randomIndex));

        }
        return randomReels;
    }


    @Override
    public Context createContext() {
        // Starts every player with no highlights, no locked reels and no activation flags.
        int[][] memoryMatrix = new int[getNumberOfReels()][getNumberOfStops() + 2];//stops plus locked wild counter and activation tracker
        for (int[] array : memoryMatrix)
            Arrays.fill(array, 0);
        return Memory.createNewMatrixContext(memoryMatrix);
    }

    public short[][] getPays() {
        return pays;
    }

    public short[][] getBonusPays() {
        return bonusPays;
    }

    public int getSpecialWildSymbolIndex() {
        return specialWildSymbolIndex;
    }

    public int getWildSymbolIndex() {
        return wildSymbolIndex;
    }

    public int getLockedWildSpinAwards(){
        return lockedWildSpinAwards;
    }

    public int getBonusSpinAwards(){
        return bonusSpinAwards;
    }

    public int getPickBonusSymbolIndex(){
        return pickBonusSymbolIndex;
    }

    public int getNumPickBonusSymbolsToTrigger(){
        return numPickBonusSymbolsToTrigger;
    }

    public int[] getFirstTierCreditSymbolCount(){
        return firstTierCreditSymbolCount;
    }

    public int[] getFirstTierContinueSymbolCount(){
        return firstTierContinueSymbolCount;
    }

    public int[] getFirstTierMultiplierSymbolCount(){
        return firstTierMultiplierSymbolCount;
    }

    public int[] getFirstTierWhammySymbolCount(){
        return firstTierWhammySymbolCount;
    }

    public int[] getSecondTierCreditSymbolCount(){
        return secondTierCreditSymbolCount;
    }

    public int[] getSecondTierContinueSymbolCount(){
        return secondTierContinueSymbolCount;
    }

    public int[] getSecondTierMultiplierSymbolCount(){
        return secondTierMultiplierSymbolCount;
    }

    public int[] getSecondTierWhammySymbolCount(){
        return secondTierWhammySymbolCount;
    }

    public int[] getThirdTierCreditSymbolCount(){
        return thirdTierCreditSymbolCount;
    }

    public int[] getThirdTierContinueSymbolCount(){
        return thirdTierContinueSymbolCount;
    }

    public int[] getThirdTierMultiplierSymbolCount(){
        return thirdTierMultiplierSymbolCount;
    }

    public int[] getThirdTierWhammySymbolCount(){
        return thirdTierWhammySymbolCount;
    }

    /**
     * Indexed by tierIndex; each entry must not exceed the length of that tier's count arrays,
     * which are read per round.
     */
    public int[] getRoundEachTier(){
        return roundEachTier;
    }

    /**
     * Values drawn from this table become credit picks for every round except the last.
     */
    public WeightedTable getCreditWeights(){
        return creditWeights;
    }

    public WeightedTable getContinueWeights(){
        return continueWeights;
    }

    public WeightedTable getMultiplierWeights(){
        return multiplierWeights;
    }

    public WeightedTable getStackedWildWeights(){
        return stackedWildWeights;
    }

    public WeightedTable getSpecialStackedWildWeights(){
        return specialStackedWildWeights;
    }

    public int getPickChoiceEachTier(){
        return pickChoiceEachTier;
    }

    /**
     * Must be non-zero, since doSpin divides the total bet by it.
     */
    public int getCoverBet(){
        return coverBet;
    }

    public byte[][] getActivatedReelStrips(){
        return activatedReelStrips;
    }

    @Override
    protected byte[][][] getAuxBonusReelStrips(){
        // Exposes the activated strips as auxiliary bonus strip set 0.
        byte[][][] auxBonusReelStrips = new byte[1][][];
        auxBonusReelStrips[0] = getActivatedReelStrips(); //index = 0
        return auxBonusReelStrips;
    }

    public void setPays(short[][] pays) {
        this.pays = pays;
    }

    public void setBonusPays(short[][] bonusPays) {
        this.bonusPays = bonusPays;
    }

    public void setSpecialWildSymbolIndex(int specialWildSymbolIndex) {
        this.specialWildSymbolIndex = specialWildSymbolIndex;
    }

    public void setWildSymbolIndex(int wildSymbolIndex) {
        this.wildSymbolIndex = wildSymbolIndex;
    }

    public void setLockedWildSpinAwards(int lockedWildSpinAwards){
        this.lockedWildSpinAwards = lockedWildSpinAwards;
    }

    public void setBonusSpinAwards(int bonusSpinAwards) {
        this.bonusSpinAwards = bonusSpinAwards;
    }

    public void setPickBonusSymbolIndex(int pickBonusSymbolIndex){
        this.pickBonusSymbolIndex = pickBonusSymbolIndex;
    }

    public void setNumPickBonusSymbolsToTrigger(int numPickBonusSymbolsToTrigger){
        this.numPickBonusSymbolsToTrigger = numPickBonusSymbolsToTrigger;
    }

    public void setFirstTierCreditSymbolCount(int[] firstTierCreditSymbolCount){
        this.firstTierCreditSymbolCount = firstTierCreditSymbolCount;
    }

    public void setFirstTierContinueSymbolCount(int[] firstTierContinueSymbolCount){
        this.firstTierContinueSymbolCount = firstTierContinueSymbolCount;
    }

    public void setFirstTierMultiplierSymbolCount(int[] firstTierMultiplierSymbolCount){
        this.firstTierMultiplierSymbolCount = firstTierMultiplierSymbolCount;
    }

    public void setFirstTierWhammySymbolCount(int[] firstTierWhammySymbolCount){
        this.firstTierWhammySymbolCount = firstTierWhammySymbolCount;
    }

    public void setSecondTierCreditSymbolCount(int[] secondTierCreditSymbolCount){
        this.secondTierCreditSymbolCount = secondTierCreditSymbolCount;
    }

    public void setSecondTierContinueSymbolCount(int[] secondTierContinueSymbolCount){
        this.secondTierContinueSymbolCount = secondTierContinueSymbolCount;
    }

    public void setSecondTierMultiplierSymbolCount(int[] secondTierMultiplierSymbolCount){
        this.secondTierMultiplierSymbolCount = secondTierMultiplierSymbolCount;
    }

    public void setSecondTierWhammySymbolCount(int[] secondTierWhammySymbolCount){
        this.secondTierWhammySymbolCount = secondTierWhammySymbolCount;
    }

    public void setThirdTierCreditSymbolCount(int[] thirdTierCreditSymbolCount){
        this.thirdTierCreditSymbolCount = thirdTierCreditSymbolCount;
    }

    public void setThirdTierContinueSymbolCount(int[] thirdTierContinueSymbolCount){
        this.thirdTierContinueSymbolCount = thirdTierContinueSymbolCount;
    }

    public void setThirdTierMultiplierSymbolCount(int[] thirdTierMultiplierSymbolCount){
        this.thirdTierMultiplierSymbolCount = thirdTierMultiplierSymbolCount;
    }

    public void setThirdTierWhammySymbolCount(int[] thirdTierWhammySymbolCount){
        this.thirdTierWhammySymbolCount = thirdTierWhammySymbolCount;
    }

    public void setRoundEachTier(int[] roundEachTier){
        this.roundEachTier = roundEachTier;
    }

    public void setCreditWeights(WeightedTable creditWeights){
        this.creditWeights = creditWeights;
    }

    public void setContinueWeights(WeightedTable continueWeights){
        this.continueWeights = continueWeights;
    }

    public void setMultiplierWeights(WeightedTable multiplierWeights){
        this.multiplierWeights = multiplierWeights;
    }

    public void setStackedWildWeights(WeightedTable stackedWildWeights){
        this.stackedWildWeights = stackedWildWeights;
    }

    public void setSpecialStackedWildWeights(WeightedTable specialStackedWildWeights){
        this.specialStackedWildWeights = specialStackedWildWeights;
    }

    public void setPickChoiceEachTier(int pickChoiceEachTier){
        this.pickChoiceEachTier = pickChoiceEachTier;
    }

    public void setCoverBet(int coverBet){
        this.coverBet = coverBet;
    }

    /**
     * Must hold a strip for every reel, since doSpin draws an activated stop for each reel on
     * every spin.
     */
    public void setActivatedReelStrips(byte[][] activatedReelStrips){
        this.activatedReelStrips = activatedReelStrips;
    }
}
