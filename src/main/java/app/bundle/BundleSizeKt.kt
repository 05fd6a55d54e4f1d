/*
 * Store a nullable Size or SizeF in the Bundle under the given key through Bundle's own setters.
 */
package app.bundle

import android.os.Bundle
import android.util.Size
import android.util.SizeF

fun putSize(bundle: Bundle, key: String, value: Size?) = bundle.putSize(key, value)
fun putSizeF(bundle: Bundle, key: String, value: SizeF?) = bundle.putSizeF(key, value)
