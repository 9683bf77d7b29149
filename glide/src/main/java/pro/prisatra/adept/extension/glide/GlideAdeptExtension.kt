package pro.prisatra.adept.extension.glide

import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import pro.prisatra.adept.core.DefaultViewBinder
import java.io.File
import pro.prisatra.adept.core.ViewBinder

fun DefaultViewBinder.glide(
        id: Int,
        url: String?,
        glide: RequestManager = Glide.with(viewHolder.itemView.context)
): DefaultViewBinder {
    glide.load(url).into(viewHolder.findView<ImageView>(id))
    return this
}

fun DefaultViewBinder.glide(
        id: Int,
        uri: Uri?,
        glide: RequestManager = Glide.with(viewHolder.itemView.context)
): DefaultViewBinder {
    glide.load(uri).into(viewHolder.findView<ImageView>(id))
    return this
}

fun DefaultViewBinder.glide(
        id: Int,
        file: File,
        glide: RequestManager = Glide.with(viewHolder.itemView.context)
): DefaultViewBinder {
    glide.load(file).into(viewHolder.findView<ImageView>(id))
    return this
}

fun DefaultViewBinder.glide(
        id: Int,
        resId: Int,
        glide: RequestManager = Glide.with(viewHolder.itemView.context)
): DefaultViewBinder {
    glide.load(resId).into(viewHolder.findView<ImageView>(id))
    return this
}

fun DefaultViewBinder.glide(
        id: Int,
        url: String?,
        glide: RequestManager = Glide.with(viewHolder.itemView.context),
        action: RequestBuilder<*>.() -> RequestBuilder<*>
): DefaultViewBinder {
    glide.load(url).action().into(viewHolder.findView<ImageView>(id))
    return this
}

fun DefaultViewBinder.glide(
        id: Int,
        uri: Uri?,
        glide: RequestManager = Glide.with(viewHolder.itemView.context),
        action: RequestBuilder<*>.() -> RequestBuilder<*>
): DefaultViewBinder {
    glide.load(uri).action().into(viewHolder.findView<ImageView>(id))
    return this
}

fun DefaultViewBinder.glide(
        id: Int,
        file: File,
        glide: RequestManager = Glide.with(viewHolder.itemView.context),
        action: RequestBuilder<*>.() -> RequestBuilder<*>
): DefaultViewBinder {
    glide.load(file).action().into(viewHolder.findView<ImageView>(id))
    return this
}

fun DefaultViewBinder.glide(
        id: Int,
        resId: Int,
        glide: RequestManager = Glide.with(viewHolder.itemView.context),
        action: RequestBuilder<*>.() -> RequestBuilder<*>
): DefaultViewBinder {
    glide.load(resId).action().into(viewHolder.findView<ImageView>(id))
    return this
}

/**
 * Load drawable by url with Glide
 *
 * @param id - view id
 * @param url - url
 * @param glide - new or existing Glide.with instance
 */
fun ViewBinder.glide(
    id: Int,
    url: String?,
    glide: RequestManager = Glide.with(viewHolder.itemView.context)
): ViewBinder {
    glide.load(url).into(viewHolder.findView(id))
    return this
}

/**
 * Load drawable by uri with Glide
 *
 * @param id - view id
 * @param uri - uri
 * @param glide - new or existing Glide.with instance
 */
fun ViewBinder.glide(
    id: Int,
    uri: Uri?,
    glide: RequestManager = Glide.with(viewHolder.itemView.context)
): ViewBinder {
    glide.load(uri).into(viewHolder.findView(id))
    return this
}

/**
 * Load drawable by file with Glide
 *
 * @param id - view id
 * @param file - file
 * @param glide - new or existing Glide.with instance
 */
fun ViewBinder.glide(
    id: Int,
    file: File,
    glide: RequestManager = Glide.with(viewHolder.itemView.context)
): ViewBinder {
    glide.load(file).into(viewHolder.findView(id))
    return this
}

/**
 * Load drawable by resource id with Glide
 *
 * @param id - view id
 * @param glide - new or existing Glide.with instance
 * @param resId - resource id
 */
fun ViewBinder.glide(
    id: Int,
    resId: Int,
    glide: RequestManager = Glide.with(viewHolder.itemView.context)
): ViewBinder {
    glide.load(resId).into(viewHolder.findView(id))
    return this
}

/**
 * Load drawable by resource id with Glide
 *
 * @param id - view id
 * @param glide - new or existing Glide.with instance
 * @param action applied to the request builder before it is loaded into the view
 * @param resId - resource id
 */
fun ViewBinder.glide(
    id: Int,
    resId: Int,
    glide: RequestManager = Glide.with(viewHolder.itemView.context),
    action: RequestBuilder<*>.() -> RequestBuilder<*>
): ViewBinder {
    (glide.load(resId)
        .run(action))
        .into(viewHolder.findView(id))
    return this
}

/**
 * Load drawable by url with Glide
 *
 * @param id - view id
 * @param glide - new or existing Glide.with instance
 * @param action applied to the request builder before it is loaded into the view
 * @param url - url
 */
fun ViewBinder.glide(
    id: Int,
    url: String?,
    glide: RequestManager = Glide.with(viewHolder.itemView.context),
    action: RequestBuilder<*>.() -> RequestBuilder<*>
): ViewBinder {
    (glide.load(url)
        .run(action))
        .into(viewHolder.findView(id))
    return this
}

/**
 * Load drawable by uri with Glide
 *
 * @param id - view id
 * @param glide - new or existing Glide.with instance
 * @param action applied to the request builder before it is loaded into the view
 * @param uri - uri
 */
fun ViewBinder.glide(
    id: Int,
    uri: Uri?,
    glide: RequestManager = Glide.with(viewHolder.itemView.context),
    action: RequestBuilder<*>.() -> RequestBuilder<*>
): ViewBinder {
    (glide.load(uri)
        .run(action))
        .into(viewHolder.findView(id))
    return this
}
