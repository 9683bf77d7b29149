/*
 * Offers chainable setters that put data and listeners onto the views of one item. Each setter
 * returns the same binder, so calls can be strung together. Every method fetches its view through
 * the holder's findView cache, then casts it to the widget type it needs. An id that names a
 * different widget therefore throws ClassCastException. The first lookup of a nested RecyclerView
 * also marks the holder as having one.
 */
package pro.prisatra.adept.core

import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

class DefaultViewBinder(viewHolder: AdeptViewHolder) : ViewBinder(viewHolder) {

    /**
     * Replaces the whole text. The id must name a TextView or a subclass of it.
     */
    fun text(@IdRes id: Int, text: String): DefaultViewBinder {
        viewHolder.findView<TextView>(id).text = text
        return this
    }

    fun image(@IdRes id: Int, drawable: Drawable): DefaultViewBinder {
        viewHolder.findView<ImageView>(id).setImageDrawable(drawable)
        return this
    }

    /**
     * resId is a drawable resource, and the ImageView loads it itself.
     */
    fun image(@IdRes id: Int, @DrawableRes resId: Int): DefaultViewBinder {
        viewHolder.findView<ImageView>(id).setImageResource(resId)
        return this
    }

    fun image(@IdRes id: Int, bitmap: Bitmap): DefaultViewBinder {
        viewHolder.findView<ImageView>(id).setImageBitmap(bitmap)
        return this
    }

    /**
     * Works on any View, so no cast is needed. resId picks a drawable resource for the background.
     */
    fun background(@IdRes id: Int, @DrawableRes resId: Int): DefaultViewBinder {
        viewHolder.findView<View>(id).setBackgroundResource(resId)
        return this
    }

    fun click(@IdRes id: Int, listener: View.OnClickListener): DefaultViewBinder {
        viewHolder.findView<View>(id).setOnClickListener(listener)
        return this
    }

    /**
     * Wraps the lambda in a listener that ignores the clicked view. Each bind replaces any earlier
     * listener on that view.
     */
    fun click(@IdRes id: Int, action: () -> Unit): DefaultViewBinder {
        viewHolder.findView<View>(id).setOnClickListener { action() }
        return this
    }

    fun longClick(@IdRes id: Int, listener: View.OnLongClickListener): DefaultViewBinder {
        viewHolder.findView<View>(id).setOnLongClickListener(listener)
        return this
    }

    /**
     * The lambda's result goes back to the framework, and true marks the long click as consumed.
     */
    fun longClick(@IdRes id: Int, action: () -> Boolean): DefaultViewBinder {
        viewHolder.findView<View>(id).setOnLongClickListener { action() }
        return this
    }

    fun visible(@IdRes id: Int): DefaultViewBinder {
        viewHolder.findView<View>(id).visibility = View.VISIBLE
        return this
    }

    /**
     * INVISIBLE keeps the view's layout space, while gone below removes it from layout.
     */
    fun invisible(@IdRes id: Int): DefaultViewBinder {
        viewHolder.findView<View>(id).visibility = View.INVISIBLE
        return this
    }

    fun gone(@IdRes id: Int): DefaultViewBinder {
        viewHolder.findView<View>(id).visibility = View.GONE
        return this
    }

    fun enable(@IdRes id: Int): DefaultViewBinder {
        viewHolder.findView<View>(id).isEnabled = true
        return this
    }

    fun disable(@IdRes id: Int): DefaultViewBinder {
        viewHolder.findView<View>(id).isEnabled = false
        return this
    }

    fun select(@IdRes id: Int): DefaultViewBinder {
        viewHolder.findView<View>(id).isSelected = true
        return this
    }

    fun unselect(@IdRes id: Int): DefaultViewBinder {
        viewHolder.findView<View>(id).isSelected = false
        return this
    }

    fun textColor(@IdRes id: Int, @ColorInt color: Int): DefaultViewBinder {
        viewHolder.findView<TextView>(id).setTextColor(color)
        return this
    }

    /**
     * Takes scaled pixels. For example, 14 becomes 14f in COMPLEX_UNIT_SP, so the size follows the
     * user's font scale.
     */
    fun textSize(@IdRes id: Int, sizeSp: Int): DefaultViewBinder {
        viewHolder.findView<TextView>(id).setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp.toFloat())
        return this
    }

    fun typeface(@IdRes id: Int, typeface: Typeface): DefaultViewBinder {
        viewHolder.findView<TextView>(id).typeface = typeface
        return this
    }

    /**
     * style is a Typeface style constant such as Typeface.BOLD, applied on top of the given face.
     */
    fun typeface(@IdRes id: Int, typeface: Typeface, style: Int): DefaultViewBinder {
        viewHolder.findView<TextView>(id).setTypeface(typeface, style)
        return this
    }

    /**
     * Sets opacity from 0, fully transparent, to 1, fully opaque.
     */
    fun alpha(@IdRes id: Int, alpha: Float): DefaultViewBinder {
        viewHolder.findView<View>(id).alpha = alpha
        return this
    }

    /**
     * Runs any block on the view typed as V, for settings the other methods lack. V is not checked
     * against the view's real class.
     */
    fun <V : View> with(@IdRes id: Int, action: V.() -> Unit): DefaultViewBinder {
        viewHolder.findView<V>(id).action()
        return this
    }

    /**
     * Pair this with a LinearLayoutManager if the holder's states are saved and restored, because
     * setRvStates casts the manager to that type.
     */
    fun adapter(@IdRes id: Int, adapter: RecyclerView.Adapter<*>): DefaultViewBinder {
        viewHolder.findView<RecyclerView>(id).adapter = adapter
        return this
    }

    fun layoutManager(@IdRes id: Int, layoutManager: RecyclerView.LayoutManager): DefaultViewBinder {
        viewHolder.findView<RecyclerView>(id).layoutManager = layoutManager
        return this
    }

    /**
     * True tells the RecyclerView that adapter content changes do not alter its size, so it can
     * skip some relayouts.
     */
    fun fixedSize(@IdRes id: Int, hasFixedSize: Boolean): DefaultViewBinder {
        viewHolder.findView<RecyclerView>(id).setHasFixedSize(hasFixedSize)
        return this
    }
}
