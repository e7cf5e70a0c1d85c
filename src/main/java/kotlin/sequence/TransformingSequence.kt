/*
 * Maps a sequence lazily: each iterator() call opens a fresh iterator on the source, next applies
 * transformer to one source element, and hasNext only delegates.
 */
package kotlin.sequence

class TransformingSequence<T, R>
internal constructor(private val sequence: Sequence<T>, private val transformer: (T) -> R) : Sequence<R> {
    override fun iterator(): Iterator<R> = object : Iterator<R> {
        val iterator = sequence.iterator()
        override fun next(): R {
            return transformer(iterator.next())
        }

        override fun hasNext(): Boolean {
            return iterator.hasNext()
        }
    }
}
