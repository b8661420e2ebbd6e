package com.h5g.math.util.beans.outcome;

import com.h5g.math.util.beans.context.Context;

//The context as the play left it
public class ContextOutcome extends Outcome {

    private final Context context;

    public ContextOutcome(Context context) {
        this.context = context;
    }
}
