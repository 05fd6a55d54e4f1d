package app.issues.provider

import app.core.Provided

/**
 * A single-method interface, so a lambda can supply a Provided value.
 */
fun interface Supplier {
    fun get(): Provided
}
