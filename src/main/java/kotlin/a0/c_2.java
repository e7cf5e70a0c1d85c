/*
 * Static forwarders only: each method passes its arguments unchanged to a method of the same name
 * and returns that result. The Iterator overload calls f_2.a, and every other method calls h.
 */
package kotlin.a0;

import java.util.Iterator;
import java.util.List;

public final class c_2 extends h {
    /**
     * All nine arguments are forwarded to h.a in the order they are received.
     */
    public static String a(b_2 sequence, CharSequence first, CharSequence second, CharSequence third, int count,
            CharSequence fourth, kotlin.jvm.b.c_2 function, int flags, Object extra) {
        return h.a(sequence, first, second, third, count, fourth, function, flags, extra);
    }

    public static <T> b_2<T> a(Iterator<? extends T> iterator) {
        return f_2.a(iterator);
    }

    public static <T, R> b_2<R> a(b_2<? extends T> sequence, kotlin.jvm.b.c_2<? super T, ? extends R> function) {
        return h.a(sequence, function);
    }

    public static <T> Iterable<T> b(b_2<? extends T> sequence) {
        return h.b(sequence);
    }

    public static <T> List<T> c(b_2<? extends T> sequence) {
        return h.c(sequence);
    }
}
