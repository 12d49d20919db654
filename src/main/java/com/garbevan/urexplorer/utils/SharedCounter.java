/*
 * A static field, so it lasts only as long as the process; tests reset it to 0.
 */
package com.garbevan.urexplorer.utils;

/**
 * The last tab selected in MainActivity, kept for the next time it is created.
 */
public class SharedCounter {
    public static int count;
}
