/*
 * Mutable holder for total and downloaded counts plus an int state.
 */
package com.lanvafen.v8launcher.utils;

public class TransferInfo {
    public long total;
    public long downloaded;
    public int state;
}
