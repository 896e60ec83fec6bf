/*
 * Declares an empty package-private class; it has no members of its own.
 */
package com.eldabex.android.gms.common.internal;

class bh {
}
