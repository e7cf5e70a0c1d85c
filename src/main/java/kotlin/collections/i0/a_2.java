/*
 * Static forwarders: each overload passes both primitive arrays unchanged to the matching c_2.a
 * overload and returns its boolean.
 */
package kotlin.collections.i0;

public final class a_2 extends c_2 {
    public static boolean a(int[] array, int[] other) {
        return c_2.a(array, other);
    }

    public static boolean a(long[] array, long[] other) {
        return c_2.a(array, other);
    }

    public static boolean a(short[] array, short[] other) {
        return c_2.a(array, other);
    }

    public static boolean a(byte[] array, byte[] other) {
        return c_2.a(array, other);
    }
}
