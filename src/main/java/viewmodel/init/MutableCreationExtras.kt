package viewmodel.init

import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Describes default implementation MutableCreationExtras to support [put] method in MutableCreationExtras.
 */
internal class MutableCreationExtras(
    initialExtras: CreationExtras = Empty
) : CreationExtras() {

    /**
     * Copies the entries, so later puts change only this map.
     */
    init {
        map.putAll(initialExtras.map)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: Key<T>): T? = map[key] as T?

    fun <T> put(key: Key<T>, value: T) {
        // Replaces any existing value for the same key.
        map[key] = value
    }
}
