/*
 * Starts a Picasso load of a URL string, Uri, File or resource id into the ImageView that
 * viewHolder finds by id. It works on either DefaultViewBinder or ViewBinder and returns the
 * receiver so calls can chain. Each source comes in two shapes: a fit flag that sizes the image to
 * the view, or an action that gets the RequestCreator and returns the one to load. Unless a
 * Picasso is passed, the shared Picasso.get() instance does the work. Loading is asynchronous, so
 * the view is filled after the call returns.
 */
package pro.prisatra.adept.extension.picasso

import android.net.Uri
import android.widget.ImageView
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import java.io.File
import pro.prisatra.adept.core.DefaultViewBinder
import pro.prisatra.adept.core.ViewBinder

/**
 * Picasso accepts a null url or uri; the request then loads nothing and shows only a placeholder,
 * if one is set.
 */
fun DefaultViewBinder.picasso(
    id: Int,
    url: String?,
    fit: Boolean = false,
    picasso: Picasso = Picasso.get()
): DefaultViewBinder {
    // fit() changes the creator in place, so apply can drop its result. fit waits until the view
    // has been laid out and scales the image to its size, so a 6x4 view gives a 6x4 bitmap.
    picasso.load(url).apply { if (fit) fit() }.into(viewHolder.findView<ImageView>(id))
    return this
}

fun DefaultViewBinder.picasso(
    id: Int,
    uri: Uri?,
    fit: Boolean = false,
    picasso: Picasso = Picasso.get()
): DefaultViewBinder {
    picasso.load(uri).apply { if (fit) fit() }.into(viewHolder.findView<ImageView>(id))
    return this
}

fun DefaultViewBinder.picasso(
    id: Int,
    file: File,
    fit: Boolean = false,
    picasso: Picasso = Picasso.get()
): DefaultViewBinder {
    picasso.load(file).apply { if (fit) fit() }.into(viewHolder.findView<ImageView>(id))
    return this
}

fun DefaultViewBinder.picasso(
    id: Int,
    resId: Int,
    fit: Boolean = false,
    picasso: Picasso = Picasso.get()
): DefaultViewBinder {
    picasso.load(resId).apply { if (fit) fit() }.into(viewHolder.findView<ImageView>(id))
    return this
}

fun DefaultViewBinder.picasso(
    id: Int,
    url: String?,
    picasso: Picasso = Picasso.get(),
    action: (RequestCreator) -> RequestCreator
): DefaultViewBinder {
    // Whatever creator the action returns is the one loaded, so the action may add options such as
    // resize(3, 2) or swap in another request. Callers receive the creator as it.
    action(picasso.load(url)).into(viewHolder.findView<ImageView>(id))
    return this
}

fun DefaultViewBinder.picasso(
    id: Int,
    uri: Uri?,
    picasso: Picasso = Picasso.get(),
    action: (RequestCreator) -> RequestCreator
): DefaultViewBinder {
    action(picasso.load(uri)).into(viewHolder.findView<ImageView>(id))
    return this
}

fun DefaultViewBinder.picasso(
    id: Int,
    file: File,
    picasso: Picasso = Picasso.get(),
    action: (RequestCreator) -> RequestCreator
): DefaultViewBinder {
    action(picasso.load(file)).into(viewHolder.findView<ImageView>(id))
    return this
}

fun DefaultViewBinder.picasso(
    id: Int,
    resId: Int,
    picasso: Picasso = Picasso.get(),
    action: (RequestCreator) -> RequestCreator
): DefaultViewBinder {
    action(picasso.load(resId)).into(viewHolder.findView<ImageView>(id))
    return this
}

fun ViewBinder.picasso(
    id: Int,
    url: String?,
    fit: Boolean = false,
    picasso: Picasso = Picasso.get()
): ViewBinder {
    // Gives the same result as the DefaultViewBinder overloads, written with a local instead of
    // apply.
    val request = picasso.load(url)
    if (fit) request.fit()
    request.into(viewHolder.findView<ImageView>(id))
    return this
}

fun ViewBinder.picasso(
    id: Int,
    uri: Uri?,
    fit: Boolean = false,
    picasso: Picasso = Picasso.get()
): ViewBinder {
    val request = picasso.load(uri)
    if (fit) request.fit()
    request.into(viewHolder.findView<ImageView>(id))
    return this
}

/**
 * fit has no default in this overload or the resId overload, so callers on a ViewBinder must pass
 * it, as in picasso(id, file, false).
 */
fun ViewBinder.picasso(
    id: Int,
    file: File,
    fit: Boolean,
    picasso: Picasso = Picasso.get()
): ViewBinder {
    val request = picasso.load(file)
    if (fit) request.fit()
    request.into(viewHolder.findView<ImageView>(id))
    return this
}

fun ViewBinder.picasso(
    id: Int,
    resId: Int,
    fit: Boolean,
    picasso: Picasso = Picasso.get()
): ViewBinder {
    val request = picasso.load(resId)
    if (fit) request.fit()
    request.into(viewHolder.findView<ImageView>(id))
    return this
}

/**
 * The action is a receiver lambda here, so callers write resize(3, 2) directly instead of
 * it.resize(3, 2).
 */
fun ViewBinder.picasso(
    id: Int,
    url: String?,
    picasso: Picasso = Picasso.get(),
    action: RequestCreator.() -> RequestCreator
): ViewBinder {
    action(picasso.load(url)).into(viewHolder.findView<ImageView>(id))
    return this
}

fun ViewBinder.picasso(
    id: Int,
    uri: Uri?,
    picasso: Picasso = Picasso.get(),
    action: RequestCreator.() -> RequestCreator
): ViewBinder {
    action(picasso.load(uri)).into(viewHolder.findView<ImageView>(id))
    return this
}

fun ViewBinder.picasso(
    id: Int,
    file: File,
    picasso: Picasso = Picasso.get(),
    action: RequestCreator.() -> RequestCreator
): ViewBinder {
    action(picasso.load(file)).into(viewHolder.findView<ImageView>(id))
    return this
}

fun ViewBinder.picasso(
    id: Int,
    resId: Int,
    picasso: Picasso = Picasso.get(),
    action: RequestCreator.() -> RequestCreator
): ViewBinder {
    action(picasso.load(resId)).into(viewHolder.findView<ImageView>(id))
    return this
}
