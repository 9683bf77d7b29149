/*
 * Example app: fruit under section headers. Headers are drawn by a DefaultItemViewRenderer, fruit rows
 * through a custom binder that a BinderSetter builds; a click on a fruit marks it picked, or not.
 */
package pro.prisatra.adept.example

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pro.prisatra.adept.core.AdeptAdapter
import pro.prisatra.adept.core.AdeptViewHolder
import pro.prisatra.adept.core.BinderSetter
import pro.prisatra.adept.core.DefaultItemViewRenderer
import pro.prisatra.adept.core.DefaultViewBinder
import pro.prisatra.adept.core.ItemViewRenderer
import pro.prisatra.adept.core.ViewBinder

class Header(val title: String)

/**
 * picked is mutable and the adapter holds these same instances, so a rebind reads the new value.
 */
class Fruit(val name: String, var picked: Boolean = false)

class FruitBinder(holder: AdeptViewHolder) : ViewBinder(holder) {
    /**
     * Sets the text and a fresh click listener on each bind, so the listener always acts on the
     * item bound last.
     */
    fun fruit(fruit: Fruit, onClick: () -> Unit) = apply {
        viewHolder.findView<TextView>(R.id.text).apply {
            text = if (fruit.picked) "${fruit.name} (picked)" else fruit.name
            setOnClickListener { onClick() }
        }
    }
}

class ExampleActivity : Activity() {
    /**
     * A property, so the click lambda in a renderer can reach it and ask for a rebind.
     */
    private val adapter = AdeptAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both classes share item_text yet get different view types, because a view type is the
        // index of its registration.
        adapter.register(Header::class, R.layout.item_text, object : DefaultItemViewRenderer<Header>() {
            override fun render(data: Header, viewBinder: DefaultViewBinder, payloads: List<Any?>) {
                viewBinder.text(R.id.text, data.title).textSize(R.id.text, 20)
            }
        }).register(Fruit::class, R.layout.item_text, object : ItemViewRenderer<Fruit, FruitBinder>() {
            override fun render(data: Fruit, viewBinder: FruitBinder, payloads: List<Any?>) {
                viewBinder.fruit(data) {
                    // Toggles the flag, then rebinds the row at its position read at click time,
                    // so the text gains or loses "(picked)".
                    data.picked = !data.picked
                    adapter.notifyItemChanged(viewBinder.viewHolder.bindingAdapterPosition)
                }
            }
        }, object : BinderSetter<FruitBinder> {
            override fun getCustomViewBinder(holder: AdeptViewHolder) = FruitBinder(holder)
        })
        // Sets the items before the list exists; the adapter takes them effect once it is attached
        // below.
        adapter.setItems(listOf(Header("Fruit"), Fruit("Apple"), Fruit("Banana"), Header("Berries"), Fruit("Cherry")))
        setContentView(RecyclerView(this).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        })
    }
}
