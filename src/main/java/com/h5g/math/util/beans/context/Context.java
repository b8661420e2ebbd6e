package com.h5g.math.util.beans.context;

//A player's state that the host keeps from one play to the next
public class Context {

    private State state;
    private boolean isFinal;

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public boolean isFinal() {
        return isFinal;
    }

    public void setFinal(boolean isFinal) {
        this.isFinal = isFinal;
    }
}
