/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.selverel.mfemakeupkit.effects;

class EmptyMarker {
}
