/*
 * Loads an image into the SimpleDraweeView found by id in the binder's holder, from a url string,
 * a Uri, a File or a drawable resource, with an optional hierarchy that is either given or made by
 * a factory. The functions come in two sets: one on ViewBinder that returns it through apply, and
 * one on DefaultViewBinder that returns DefaultViewBinder, so a chain on the default binder keeps
 * its type. For a DefaultViewBinder receiver Kotlin picks the more specific DefaultViewBinder set.
 * The File variants turn the file into a file Uri, and the factory variants call the factory once
 * and hand its result to the matching hierarchy variant.
 */
package pro.prisatra.adept.extension.fresco

import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.SimpleDraweeView
import pro.prisatra.adept.core.ViewBinder
import java.io.File
import pro.prisatra.adept.core.DefaultViewBinder

/**
 * Each overload returns this ViewBinder, so binding calls can be chained.
 */
fun ViewBinder.fresco(@IdRes id: Int, url: String?) =
    apply { viewHolder.findView<SimpleDraweeView>(id).setImageURI(url) }

/**
 * The null second argument means no caller context is passed with the request.
 */
fun ViewBinder.fresco(@IdRes id: Int, uri: Uri?) =
    apply { viewHolder.findView<SimpleDraweeView>(id).setImageURI(uri, null) }

/**
 * Converts the file to a file Uri and delegates to the Uri overload, with no caller context.
 */
fun ViewBinder.fresco(@IdRes id: Int, file: File) =
    fresco(id, Uri.fromFile(file))

/**
 * Sets the resource as the actual image rather than loading it through a Uri.
 */
fun ViewBinder.fresco(@IdRes id: Int, @DrawableRes resId: Int) =
    apply { viewHolder.findView<SimpleDraweeView>(id).setActualImageResource(resId) }

fun ViewBinder.fresco(@IdRes id: Int, url: String?, hierarchy: GenericDraweeHierarchy) =
    apply { viewHolder.findView<SimpleDraweeView>(id).apply {
        // The image is set before the hierarchy, so the hierarchy passed here replaces whatever
        // the view held when the image was requested.
        setImageURI(url)
        setHierarchy(hierarchy)
    } }

/**
 * Follows the same order as the url variant: the image first, then the hierarchy.
 */
fun ViewBinder.fresco(@IdRes id: Int, uri: Uri?, hierarchy: GenericDraweeHierarchy) =
    apply { viewHolder.findView<SimpleDraweeView>(id).apply {
        setImageURI(uri, null)
        setHierarchy(hierarchy)
    } }

fun ViewBinder.fresco(@IdRes id: Int, file: File, hierarchy: GenericDraweeHierarchy) =
    fresco(id, Uri.fromFile(file), hierarchy)

/**
 * Sets the resource first, then swaps in the given hierarchy.
 */
fun ViewBinder.fresco(@IdRes id: Int, @DrawableRes resId: Int, hierarchy: GenericDraweeHierarchy) =
    apply { viewHolder.findView<SimpleDraweeView>(id).apply {
        setActualImageResource(resId)
        setHierarchy(hierarchy)
    } }

/**
 * The factory runs once on every bind, so each call builds a fresh hierarchy that is not shared
 * between views.
 */
fun ViewBinder.fresco(@IdRes id: Int, url: String?, hierarchy: () -> GenericDraweeHierarchy) =
    apply { fresco(id, url, hierarchy()) }

fun ViewBinder.fresco(@IdRes id: Int, uri: Uri?, hierarchy: () -> GenericDraweeHierarchy) =
    apply { fresco(id, uri, hierarchy()) }

fun ViewBinder.fresco(@IdRes id: Int, file: File, hierarchy: () -> GenericDraweeHierarchy) =
    apply { fresco(id, file, hierarchy()) }

fun ViewBinder.fresco(@IdRes id: Int, @DrawableRes resId: Int, hierarchy: () -> GenericDraweeHierarchy) =
    apply { fresco(id, resId, hierarchy()) }

/**
 * Returns DefaultViewBinder explicitly, so further DefaultViewBinder-only calls can follow in the
 * chain.
 */
fun DefaultViewBinder.fresco(id: Int, url: String?): DefaultViewBinder  {
    viewHolder.findView<SimpleDraweeView>(id)
            .setImageURI(url)
    return this
}

fun DefaultViewBinder.fresco(id: Int, uri: Uri?): DefaultViewBinder  {
    viewHolder.findView<SimpleDraweeView>(id)
            .setImageURI(uri, null)
    return this
}

fun DefaultViewBinder.fresco(id: Int, file: File): DefaultViewBinder  {
    viewHolder.findView<SimpleDraweeView>(id)
            .setImageURI(Uri.fromFile(file), null)
    return this
}

/**
 * Builds a res: Uri from the resource id and loads it with no caller context, unlike the
 * ViewBinder variant, which uses setActualImageResource.
 */
fun DefaultViewBinder.fresco(id: Int, resId: Int): DefaultViewBinder  {
    viewHolder.findView<SimpleDraweeView>(id)
            .setImageURI(Uri.parse("res:/$resId"), null)
    return this
}

/**
 * The hierarchy is assigned after the image is requested, so it replaces whatever hierarchy the
 * view held.
 */
fun DefaultViewBinder.fresco(id: Int, url: String?, hierarchy: GenericDraweeHierarchy): DefaultViewBinder {
    val draweeView = viewHolder.findView<SimpleDraweeView>(id)
    draweeView.setImageURI(url)
    draweeView.hierarchy = hierarchy
    return this
}

fun DefaultViewBinder.fresco(id: Int, uri: Uri?, hierarchy: GenericDraweeHierarchy): DefaultViewBinder {
    val draweeView = viewHolder.findView<SimpleDraweeView>(id)
    draweeView.setImageURI(uri, null)
    draweeView.hierarchy = hierarchy
    return this
}

fun DefaultViewBinder.fresco(id: Int, file: File, hierarchy: GenericDraweeHierarchy): DefaultViewBinder {
    val draweeView = viewHolder.findView<SimpleDraweeView>(id)
    draweeView.setImageURI(Uri.fromFile(file), null)
    draweeView.hierarchy = hierarchy
    return this
}

/**
 * This variant sets the resource directly, then assigns the hierarchy.
 */
fun DefaultViewBinder.fresco(id: Int, resId: Int, hierarchy: GenericDraweeHierarchy): DefaultViewBinder {
    val draweeView = viewHolder.findView<SimpleDraweeView>(id)
    draweeView.setActualImageResource(resId)
    draweeView.hierarchy = hierarchy
    return this
}

/**
 * Calls the factory once per bind and delegates to the DefaultViewBinder variant that takes a
 * hierarchy.
 */
fun DefaultViewBinder.fresco(id: Int, url: String?, hierarchy: () -> GenericDraweeHierarchy): DefaultViewBinder {
    fresco(id, url, hierarchy())
    return this
}

fun DefaultViewBinder.fresco(id: Int, uri: Uri?, hierarchy: () -> GenericDraweeHierarchy): DefaultViewBinder {
    fresco(id, uri, hierarchy())
    return this
}

fun DefaultViewBinder.fresco(id: Int, file: File, hierarchy: () -> GenericDraweeHierarchy): DefaultViewBinder {
    fresco(id, file, hierarchy())
    return this
}

fun DefaultViewBinder.fresco(id: Int, resId: Int, hierarchy: () -> GenericDraweeHierarchy): DefaultViewBinder {
    fresco(id, resId, hierarchy())
    return this
}
