/*
 * Base of every spin result, each carrying the credits and free spins it awards. Jackson writes a
 * type property naming the subclass and reads fields of any visibility, so private fields without
 * getters, such as a scatter's positions, still reach the JSON.
 */
package com.h5g.math.util.beans.outcome;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

//Something a spin awards: credits, free spins, or what the client shows of them
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public abstract class Outcome {

    private long creditsValue;
    private int spinsValue;

    public long getCreditsValue() {
        return creditsValue;
    }

    public void setCreditsValue(long creditsValue) {
        this.creditsValue = creditsValue;
    }

    public int getSpinsValue() {
        return spinsValue;
    }

    public void setSpinsValue(int spinsValue) {
        this.spinsValue = spinsValue;
    }
}
