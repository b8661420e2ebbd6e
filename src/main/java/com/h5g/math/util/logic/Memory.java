/*
 * Builds a MatrixContext marked Reset and final, or stores a new matrix in one and marks it
 * Updated with the final flag unchanged; updating any other Context fails its cast.
 */
package com.h5g.math.util.logic;

import com.h5g.math.util.beans.context.Context;
import com.h5g.math.util.beans.context.MatrixContext;
import com.h5g.math.util.beans.context.State;

public final class Memory {

    private Memory() {
    }

    public static MatrixContext createNewMatrixContext(int[][] matrix) {
        final MatrixContext context = new MatrixContext();
        context.setTheMatrix(matrix);
        context.setState(State.Reset);
        context.setFinal(true);
        return context;
    }

    public static void updateMatrixContext(Context context, int[][] matrix) {
        ((MatrixContext) context).setTheMatrix(matrix);
        context.setState(State.Updated);
    }
}
