/*
 * Bridges untyped data and a base ViewBinder to the typed render through unchecked casts.
 */
package pro.prisatra.adept.core

abstract class ItemViewRenderer<D, VB> : IItemViewRenderer<D, VB> {

    @Suppress("unchecked_cast")
    internal fun anyTypeRender(data: Any?, viewBinder: ViewBinder, payloads: MutableList<Any?>) =
        render(data as D, viewBinder as VB, payloads)
}
