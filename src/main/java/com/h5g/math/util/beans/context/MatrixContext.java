/*
 * A Context that also keeps an int matrix from play to play; Memory sets it.
 */
package com.h5g.math.util.beans.context;

public class MatrixContext extends Context {

    private int[][] theMatrix;

    public int[][] getTheMatrix() {
        return theMatrix;
    }

    public void setTheMatrix(int[][] theMatrix) {
        this.theMatrix = theMatrix;
    }
}
