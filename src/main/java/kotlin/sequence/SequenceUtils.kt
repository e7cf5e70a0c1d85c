package kotlin.sequence

/**
 * Creates a sequence that returns the elements from this iterator.
 *
 * The returned sequence can be consumed only once.
 */
public fun <T> Iterator<T>.asSequence(): Sequence<T> = Sequence { this }.constrainOnce()


/**
 * Returns a sequence wrapping this sequence, which can be iterated only once.
 * Any call to the returned sequence's iterator() method after the first will throw an [IllegalStateException].
 */
public fun <T> Sequence<T>.constrainOnce(): Sequence<T> {
    // An already single-use sequence is returned as is, so repeated calls never stack wrappers.
    return if (this is SingleUseSequence<*>) this else SingleUseSequence(this)
}
