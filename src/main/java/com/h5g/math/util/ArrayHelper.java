/*
 * Copies an int matrix row by row, so changing the copy's rows leaves the original untouched.
 */
package com.h5g.math.util;

public final class ArrayHelper {

    private ArrayHelper() {
    }

    public static int[][] deepCopyIntMatrix(int[][] matrix) {
        final int[][] copy = new int[matrix.length][];
        for (int i = 0; i < matrix.length; i++) {
            copy[i] = matrix[i].clone();
        }
        return copy;
    }
}
