// Stand-in for the banner ads SDK's load error: there is never an ad to fill.
package com.lanvafen.v8launcher;

public final class AdError {
    static final AdError NO_FILL = new AdError();
}
