/*
 * Runs what core offers through AdeptAdapter on a laid-out RecyclerView in an Activity, as an app uses it.
 */
package pro.prisatra.adept.core

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Looper.getMainLooper
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Note and Gallery are separate classes, so each gets its own registration and view type, and as
 * data classes they compare by value in the rendered lists.
 */
data class Note(val text: String)
data class Gallery(val size: Int)

// Records what it was handed and binds what the test chooses
class Recorder<D> : DefaultItemViewRenderer<D>() {
    /**
     * Gets one entry per render call, in call order, so a rebind adds a second pair rather than
     * replacing the first.
     */
    val rendered = mutableListOf<Pair<D, List<Any?>>>()
    /**
     * Holds the binder from the latest render, so after show with one item it acts on that item's
     * views; reading it before any bind throws.
     */
    lateinit var binder: DefaultViewBinder
    /**
     * Runs with the binder as receiver; the empty default lets a Recorder record without touching
     * any view.
     */
    var bind: DefaultViewBinder.(D) -> Unit = {}

    /**
     * Records data and payloads, then keeps the binder, then runs the chosen bind.
     */
    override fun render(data: D, viewBinder: DefaultViewBinder, payloads: List<Any?>) {
        rendered += data to payloads
        binder = viewBinder
        viewBinder.bind(data)
    }
}

/**
 * Uppercases the title, so a shown "CUSTOM" proves this binder ran rather than a
 * DefaultViewBinder.
 */
class TitleBinder(holder: AdeptViewHolder) : ViewBinder(holder) {
    fun title(text: String) = apply { viewHolder.findView<TextView>(R.id.title).text = text.uppercase() }
}

@RunWith(RobolectricTestRunner::class)
class AdeptAdapterTest {
    /**
     * Each test gets fresh instances, so notes is always registered first and Note always maps to
     * view type 0.
     */
    private val notes = Recorder<Note>()
    private val adapter = AdeptAdapter().register(Note::class, R.layout.item_row, notes)

    private fun title(list: RecyclerView, position: Int) = list.itemAt(position).requireViewById<TextView>(R.id.title)

    @Test
    fun rendersEachTypeWithItsRendererAndPayloads() {
        val galleries = Recorder<Gallery>().apply { bind = { text(R.id.label, "${it.size}") } }
        notes.bind = { text(R.id.title, it.text) }
        // Registering Gallery second gives it view type 1; show sets the items and lays out both
        // rows.
        val list = show(adapter.register(Gallery::class, R.layout.item_nested, galleries), listOf(Note("a"), Gallery(2)))

        assertEquals("a", title(list, 0).text)
        assertEquals("2", list.itemAt(1).requireViewById<TextView>(R.id.label).text)
        // Rebinds position 1 with the payload; idling the main looper lets that rebind run before
        // the check.
        adapter.notifyItemChanged(1, "payload")
        shadowOf(getMainLooper()).idle()
        // The first bind came with an empty payload list, the second with the one payload, both
        // for Gallery(2).
        assertEquals(listOf(Gallery(2) to listOf(), Gallery(2) to listOf("payload")), galleries.rendered)
    }

    @Test
    fun defaultBinderPutsValuesOnViews() {
        // With one Note shown, notes.binder is the binder of row 0, so every call below changes
        // that row's views.
        val list = show(adapter, listOf(Note("a")))
        val (title, icon) = title(list, 0) to list.itemAt(0).requireViewById<ImageView>(R.id.icon)
        val bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888)

        notes.binder.text(R.id.title, "hello").textColor(R.id.title, Color.RED).textSize(R.id.title, 20)
            .typeface(R.id.title, Typeface.MONOSPACE).alpha(R.id.title, 0.5f).image(R.id.icon, bitmap)
        // textSize reads back in pixels, so dividing by the display density recovers the 20 that
        // was passed in.
        assertEquals(listOf("hello", Color.RED, 20f, Typeface.MONOSPACE, 0.5f, bitmap), listOf(title.text, title.currentTextColor,
            title.textSize / title.resources.displayMetrics.density, title.typeface, title.alpha, (icon.drawable as BitmapDrawable).bitmap))
        val drawable = ColorDrawable(Color.BLUE)
        // The style argument is checked through typeface.style, since the typeface object it
        // yields is not the one passed.
        notes.binder.typeface(R.id.title, Typeface.SERIF, Typeface.BOLD).image(R.id.icon, drawable)
        assertEquals(listOf(Typeface.BOLD, drawable), listOf(title.typeface.style, icon.drawable))
        // Drawables made from resources cannot be compared by identity, so the shadows'
        // createdFromResId shows which id each came from.
        notes.binder.image(R.id.icon, android.R.drawable.star_on).background(R.id.icon, android.R.drawable.star_off)
        assertEquals(listOf(android.R.drawable.star_on, android.R.drawable.star_off),
            listOf(shadowOf(icon.drawable).createdFromResId, shadowOf(icon.background).createdFromResId))
    }

    @Test
    fun defaultBinderSetsListenersStatesAndWith() {
        val title = title(show(adapter, listOf(Note("a"))), 0)
        val fired = mutableListOf<String>()

        notes.binder.click(R.id.title) { fired += "click" }.longClick(R.id.title) { fired += "long"; true }
        // performClick returns true because a listener is set; performLongClick returns what the
        // lambda returned, here true.
        assertEquals(listOf(true, true), listOf(title.performClick(), title.performLongClick()))
        // These listener overloads replace the lambdas set above, so the earlier ones do not fire
        // again; the click listener is handed the title view itself.
        notes.binder.click(R.id.title, View.OnClickListener { fired += "listener ${it == title}" })
            .longClick(R.id.title, View.OnLongClickListener { fired += "long listener"; false })
        // The long listener returns false, so performLongClick now reports false.
        assertEquals(listOf(true, false), listOf(title.performClick(), title.performLongClick()))
        assertEquals(listOf("click", "long", "listener true", "long listener"), fired)

        // Reads the three states afresh on each call, so one lambda serves both checks.
        val states = { listOf(title.visibility, title.isEnabled, title.isSelected) }
        notes.binder.invisible(R.id.title).disable(R.id.title).select(R.id.title)
        assertEquals(listOf(View.INVISIBLE, false, true), states())
        notes.binder.gone(R.id.title)
        assertEquals(View.GONE, title.visibility)
        // with runs its block with the view typed as TextView as receiver, here setting its hint.
        notes.binder.visible(R.id.title).enable(R.id.title).unselect(R.id.title).with<TextView>(R.id.title) { hint = "with" }
        assertEquals(listOf(View.VISIBLE, true, false, "with"), states() + title.hint)
    }

    @Test
    fun customBinderComesFromBinderSetter() {
        // The adapter hands this renderer whatever the BinderSetter built, cast to ViewBinder,
        // through anyTypeRender.
        val renderer = object : ItemViewRenderer<String, TitleBinder>() {
            override fun render(data: String, viewBinder: TitleBinder, payloads: List<Any?>) {
                viewBinder.title(data)
            }
        }
        // String becomes the second registration, so it gets view type 1, and a new TitleBinder is
        // built on each bind.
        adapter.register(String::class, R.layout.item_row, renderer, object : BinderSetter<TitleBinder> {
            override fun getCustomViewBinder(holder: AdeptViewHolder) = TitleBinder(holder)
        })
        assertEquals("CUSTOM", title(show(adapter, listOf("custom")), 0).text)
    }

    @Test
    fun nestedListKeepsItsScrollStateWhenItsItemIsRecycled() {
        // Each bind builds a fresh nested adapter holding gallery.size notes, so every gallery row
        // has 50 nested items.
        val galleries = Recorder<Gallery>().apply {
            bind = { gallery ->
                val nested = AdeptAdapter().register(Note::class, R.layout.item_row, Recorder())
                nested.setItems(List(gallery.size) { Note("$it") })
                // The label is cached before the nested list, so getRvStates filters past it
                text(R.id.label, "gallery").adapter(R.id.nested, nested).fixedSize(R.id.nested, true)
                    .layoutManager(R.id.nested, LinearLayoutManager(null, LinearLayoutManager.HORIZONTAL, false))
            }
        }
        // With a view cache of 0, a row scrolled off goes straight to the recycled pool, so
        // onViewRecycled runs and saves its nested state by position.
        val list = show(AdeptAdapter().register(Gallery::class, R.layout.item_nested, galleries), List(30) { Gallery(50) }, cacheSize = 0)
        val nestedAt = { position: Int -> list.itemAt(position).requireViewById<RecyclerView>(R.id.nested) }
        val firstShown = { position: Int -> (nestedAt(position).layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() }
        assertTrue(nestedAt(0).hasFixedSize())

        // In order: scroll row 0's nested list to item 20, scroll the outer list to its end so row
        // 0 is recycled and its state saved, then back so row 0 is bound again and its saved state
        // restored.
        for (scroll in listOf({ nestedAt(0).scrollToPosition(20) }, { list.scrollToPosition(29) }, { list.scrollToPosition(0) })) {
            scroll()
            shadowOf(getMainLooper()).idle()
        }
        // Row 0 shows 20 again while row 1, never scrolled, shows 0, so the restored state reaches
        // only the position it was saved under.
        assertEquals(listOf(20, 0), listOf(firstShown(0), firstShown(1)))
    }

    @Test
    fun itemOfUnregisteredClassFails() {
        // getItemViewType is called straight after setItems, with no layout needed.
        adapter.setItems(listOf(Note("a"), Gallery(1)))
        assertEquals(0, adapter.getItemViewType(0))
        // Gallery has no registration here, so looking up its view type throws.
        val error = assertThrows(IllegalStateException::class.java) { adapter.getItemViewType(1) }
        assertEquals("No renderer registered for ${Gallery::class.java.name}", error.message)
    }

    @Test
    fun sparseArrayHelpers() {
        // Keys are put out of order; SparseArray keeps them sorted, so the walk below visits 1, 2,
        // 3.
        val array = SparseArray<String>().apply { put(3, "c"); put(1, "a"); put(2, "bb") }
        val walked = mutableListOf<Pair<String, Int>>()
        array.forEachWithKey { item, key -> walked += item to key }
        assertEquals(listOf("a" to 1, "bb" to 2, "c" to 3), walked)
        // map keeps the keys and maps the values "a", "bb", "c" to 1, 2, 1; the trailing 3 checks
        // that the original still has three entries.
        val lengths = array.map { it.length }
        assertEquals(listOf(1, 2, 1, 3), List(3) { lengths.valueAt(it) } + array.size())
        // The removed first entry comes before two kept ones
        assertTrue(array.filter { it != "a" } === array)
        // Only keys 2 and 3 remain after the filter.
        assertEquals(listOf(2, 3), List(array.size()) { array.keyAt(it) })
    }
}
