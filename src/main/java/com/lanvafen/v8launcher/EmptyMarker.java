/*
 * Declares a marker interface with no members.
 */
package com.lanvafen.v8launcher;

public abstract interface EmptyMarker {
}
