/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.lanvafen.v8launcher.data;

class Placeholder {
}
