/*
 * Memory marks a new context Reset and a changed one Updated.
 */
package com.h5g.math.util.beans.context;

public enum State {
    Updated,
    Reset
}
