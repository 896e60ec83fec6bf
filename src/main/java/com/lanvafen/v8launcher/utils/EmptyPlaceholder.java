/*
 * Declares a package-private class with no fields or methods.
 */
package com.lanvafen.v8launcher.utils;

class EmptyPlaceholder {
}
