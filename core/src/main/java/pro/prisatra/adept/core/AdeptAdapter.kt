/*
 * Shows a list of items, each drawn by the renderer registered for its class with that renderer's
 * item layout. Every bind builds the renderer's binder, from its BinderSetter or a DefaultViewBinder.
 * The scroll states of nested lists are kept by position while their outer item is recycled.
 */
package pro.prisatra.adept.core

import android.os.Parcelable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import kotlin.reflect.KClass

class AdeptAdapter : RecyclerView.Adapter<AdeptViewHolder>() {

    private class Registration(
        val layoutId: Int,
        val renderer: ItemViewRenderer<*, *>,
        val binderSetter: BinderSetter<*>?
    )

    // The view type of a class is the index of its registration
    private val registrations = mutableListOf<Registration>()
    private val viewTypes = HashMap<KClass<*>, Int>()
    private val rvStates = SparseArray<SparseArray<Parcelable>>()
    private var items: List<Any> = emptyList()

    fun <D : Any, VB : ViewBinder> register(
        dataClass: KClass<D>,
        @LayoutRes layoutId: Int,
        renderer: ItemViewRenderer<D, VB>,
        binderSetter: BinderSetter<VB>? = null
    ): AdeptAdapter {
        viewTypes[dataClass] = registrations.size
        registrations.add(Registration(layoutId, renderer, binderSetter))
        return this
    }

    fun setItems(items: List<Any>) {
        this.items = items
        rvStates.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        val dataClass = items[position]::class
        return viewTypes[dataClass] ?: throw IllegalStateException("No renderer registered for ${dataClass.java.name}")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdeptViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(registrations[viewType].layoutId, parent, false)
        return AdeptViewHolder(view, viewType)
    }

    override fun onBindViewHolder(holder: AdeptViewHolder, position: Int) =
        onBindViewHolder(holder, position, mutableListOf())

    override fun onBindViewHolder(holder: AdeptViewHolder, position: Int, payloads: MutableList<Any>) {
        val registration = registrations[holder.viewType]
        val binder = registration.binderSetter?.getCustomViewBinder(holder) ?: DefaultViewBinder(holder)
        registration.renderer.anyTypeRender(items[position], binder as ViewBinder, payloads.toMutableList())
        rvStates.get(position)?.let {
            holder.setRvStates(it)
            rvStates.remove(position)
        }
    }

    override fun onViewRecycled(holder: AdeptViewHolder) {
        if (holder.hasNestedRv)
            rvStates.put(holder.bindingAdapterPosition, holder.getRvStates())
    }
}
