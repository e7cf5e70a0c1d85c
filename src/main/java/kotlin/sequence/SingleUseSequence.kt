package kotlin.sequence

import java.util.concurrent.atomic.AtomicReference

/**
 * A sequence wrapper that allows the iteration over the wrapped sequence only once.
 */
class SingleUseSequence<T>(sequence: Sequence<T>) : Sequence<T> {

    private val sequenceRef = AtomicReference<Sequence<T>?>(sequence)

    /**
     * getAndSet is atomic, so among concurrent calls exactly one gets the sequence and every later
     * call throws.
     */
    override fun iterator(): Iterator<T> {
        // taking the sequence out of the ref ensures that it won't be started more than once
        val sequence = sequenceRef.getAndSet(null) ?: throw IllegalStateException("This sequence can be consumed only once.")
        return sequence.iterator()
    }

}
