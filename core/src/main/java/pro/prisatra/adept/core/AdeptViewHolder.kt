/*
 * Lazily finds and caches an item's child views by id, and records whether any of them is a nested
 * RecyclerView. Binders reach views through findView, which fills the cache. getRvStates then
 * saves the layout state of cached nested lists that use a LinearLayoutManager, and setRvStates
 * later restores those states by the same ids.
 */
package pro.prisatra.adept.core

import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import androidx.annotation.IdRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class AdeptViewHolder(itemView: View, val viewType: Int) : RecyclerView.ViewHolder(itemView) {

    private val views = SparseArray<View>()
    internal var hasNestedRv = false

    fun <V : View> findView(@IdRes id: Int): V {
        // A null lookup result is stored as null, so a missing id is searched again on every call.
        if (views.get(id) == null) {
            val view = itemView.findViewById<View>(id)
            if (!hasNestedRv && view is RecyclerView)
                hasNestedRv = true
            views.put(id, view)
        }
        @Suppress("UNCHECKED_CAST")
        return views.get(id) as V
    }

    // Saves the layout manager state of every cached nested RecyclerView, keyed by view id
    fun getRvStates(): SparseArray<Parcelable> {
        val array = SparseArray<Parcelable>()
        views.filter { it is RecyclerView }.map { it as RecyclerView }.forEachWithKey { item, key ->
            val lm = item.layoutManager
            if (lm is LinearLayoutManager)
                array.put(key, lm.onSaveInstanceState())
        }
        return array
    }

    /**
     * Every key must name a RecyclerView with a LinearLayoutManager, or the cast throws.
     */
    fun setRvStates(states: SparseArray<Parcelable>) {
        states.forEachWithKey { item, key ->
            (findView<RecyclerView>(key).layoutManager as LinearLayoutManager).onRestoreInstanceState(item)
        }
    }
}
