/*
 * Mutable holder pairing a long size with an int type code.
 */
package com.lanvafen.v8launcher.utils;

public class FileSizeInfo {
    public long size;
    public int type;
}
