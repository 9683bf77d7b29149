/*
 * Contract for drawing one item of data D through binder VB.
 */
package pro.prisatra.adept.core

interface IItemViewRenderer<D, VB> {
    fun render(data: D, viewBinder: VB, payloads: List<Any?>)
}
