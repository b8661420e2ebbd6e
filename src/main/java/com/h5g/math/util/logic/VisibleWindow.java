/*
 * Builds the reels-by-rows window a spin shows from its stops, and counts how often a symbol index
 * appears in it.
 */
package com.h5g.math.util.logic;

public final class VisibleWindow {

    private VisibleWindow() {
    }

    //window[reel][row] = strip[(stop + row) mod its length]
    public static byte[][] generateVisibleWindow(int[] stops, byte[][] strips, int reels, int rows) {
        final byte[][] window = new byte[reels][rows];
        for (int reel = 0; reel < reels; reel++) {
            for (int row = 0; row < rows; row++) {
                // Wraps past the strip's end: stop 28 on a 30-symbol strip with 3 rows shows
                // positions 28, 29 and 0.
                window[reel][row] = strips[reel][(stops[reel] + row) % strips[reel].length];
            }
        }
        return window;
    }

    public static int countSymbolAppearances(byte[][] window, int symbol) {
        int count = 0;
        for (byte[] reel : window) {
            for (byte position : reel) {
                if (position == symbol) {
                    count++;
                }
            }
        }
        return count;
    }
}
