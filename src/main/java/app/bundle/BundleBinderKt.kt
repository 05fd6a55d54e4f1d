/*
 * Forwards a possibly null binder into the Bundle under the given key.
 */
package app.bundle

import android.os.Bundle
import android.os.IBinder

fun putIBinder(bundle: Bundle, key: String, value: IBinder?) = bundle.putBinder(key, value)
