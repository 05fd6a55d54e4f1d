/*
 * Requires each implementer to expose the Java class it wraps.
 */
package app.support

interface ClassHolder : bb.c_2 {
    fun getJavaClass(): Class<*>
}
