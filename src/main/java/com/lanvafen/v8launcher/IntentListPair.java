/*
 * Holds an Intent and an untyped ArrayList together; both references are fixed at construction.
 */
package com.lanvafen.v8launcher;

import android.content.Intent;

import java.util.ArrayList;

class IntentListPair {
    final Intent intent;
    final ArrayList list;

    IntentListPair(Intent intent, ArrayList list) {
        this.intent = intent;
        this.list = list;
    }
}
