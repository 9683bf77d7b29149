/*
 * SparseArray helpers that walk entries by index, in key order, passing each value together with
 * its key.
 */
package pro.prisatra.adept.core

import android.util.SparseArray

fun <T> SparseArray<T>.forEachWithKey(action: (T, Int) -> Unit) {
    val size = size()
    for (i in 0 until size)
        action(valueAt(i), keyAt(i))
}

// Removes non-matching entries in place and returns the same array
fun <T> SparseArray<T>.filter(predicate: (T) -> Boolean): SparseArray<T> {
    clone().forEachWithKey { item, key ->
        if (!predicate(item))
            remove(key)
    }
    return this
}

/**
 * Builds a new array with the same keys and leaves the source untouched.
 */
fun <T, R> SparseArray<T>.map(transformer: (T) -> R): SparseArray<R> {
    val array = SparseArray<R>()
    this.forEachWithKey { item, key ->
        array.put(key, transformer(item))
    }
    return array
}
