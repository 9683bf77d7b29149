package pro.prisatra.adept.extension.glide

import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import pro.prisatra.adept.core.DefaultViewBinder
import java.io.File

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
    var builder: RequestBuilder<*> = glide.load(url)
    builder = builder.action()
    builder.into(viewHolder.findView<ImageView>(id))
    return this
}

fun DefaultViewBinder.glide(
        id: Int,
        uri: Uri?,
        glide: RequestManager = Glide.with(viewHolder.itemView.context),
        action: RequestBuilder<*>.() -> RequestBuilder<*>
): DefaultViewBinder {
    var builder: RequestBuilder<*> = glide.load(uri)
    builder = builder.action()
    builder.into(viewHolder.findView<ImageView>(id))
    return this
}

fun DefaultViewBinder.glide(
        id: Int,
        file: File,
        glide: RequestManager = Glide.with(viewHolder.itemView.context),
        action: RequestBuilder<*>.() -> RequestBuilder<*>
): DefaultViewBinder {
    var builder: RequestBuilder<*> = glide.load(file)
    builder = builder.action()
    builder.into(viewHolder.findView<ImageView>(id))
    return this
}

fun DefaultViewBinder.glide(
        id: Int,
        resId: Int,
        glide: RequestManager = Glide.with(viewHolder.itemView.context),
        action: RequestBuilder<*>.() -> RequestBuilder<*>
): DefaultViewBinder {
    var builder: RequestBuilder<*> = glide.load(resId)
    builder = builder.action()
    builder.into(viewHolder.findView<ImageView>(id))
    return this
}
