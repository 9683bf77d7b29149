/*
 * Base for binders. It only holds the item's AdeptViewHolder.
 */
package pro.prisatra.adept.core

abstract class ViewBinder(val viewHolder: AdeptViewHolder)
