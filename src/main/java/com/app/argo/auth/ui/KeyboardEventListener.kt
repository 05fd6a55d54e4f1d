/*
 * Hooks into a lifecycle and runs onLifecyclePause whenever the observed owner reaches ON_PAUSE,
 * through the lifecycle annotation.
 */
package com.app.argo.auth.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class KeyboardEventListener : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onLifecyclePause() {
        throw NullPointerException()
    }
}
