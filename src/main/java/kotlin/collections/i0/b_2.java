/*
 * Empty package-private class that declares no fields, constructors or methods.
 */
package kotlin.collections.i0;

class b_2 {
}
