package pro.prisatra.adept.extension.fresco

import android.net.Uri
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.SimpleDraweeView
import java.io.File
import pro.prisatra.adept.core.DefaultViewBinder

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

fun DefaultViewBinder.fresco(id: Int, resId: Int): DefaultViewBinder  {
    viewHolder.findView<SimpleDraweeView>(id)
            .setImageURI(Uri.parse("res:/$resId"), null)
    return this
}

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

fun DefaultViewBinder.fresco(id: Int, resId: Int, hierarchy: GenericDraweeHierarchy): DefaultViewBinder {
    val draweeView = viewHolder.findView<SimpleDraweeView>(id)
    draweeView.setActualImageResource(resId)
    draweeView.hierarchy = hierarchy
    return this
}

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
