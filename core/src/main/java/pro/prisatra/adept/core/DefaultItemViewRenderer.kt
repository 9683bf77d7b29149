/*
 * Fixes the binder type so that renderers receive the stock DefaultViewBinder.
 */
package pro.prisatra.adept.core

abstract class DefaultItemViewRenderer<D> : ItemViewRenderer<D, DefaultViewBinder>()
