/*
 * Declares how a custom binder of type VB is built from an AdeptViewHolder.
 */
package pro.prisatra.adept.core

interface BinderSetter<VB> {
    fun getCustomViewBinder(holder: AdeptViewHolder): VB
}
