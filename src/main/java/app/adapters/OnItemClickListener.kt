/*
 * Generic callback that reports a tapped list item together with its adapter position.
 */
package app.adapters

interface OnItemClickListener<T> {
    fun onItemClick(position: Int, item: T)
}
