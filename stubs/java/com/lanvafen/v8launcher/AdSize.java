// Stand-in for the banner ads SDK's banner sizes.
package com.lanvafen.v8launcher;

public enum AdSize {
    BANNER_HEIGHT_90
}
