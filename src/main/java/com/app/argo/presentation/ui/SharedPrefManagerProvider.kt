/*
 * Fetches SharedPrefManager from the Koin container reached through the given component callbacks,
 * with no qualifier or parameters, on each call.
 */
package com.app.argo.presentation.ui

import android.content.ComponentCallbacks
import com.app.argo.domain.manager_interfaces.SharedPrefManager
import org.koin.android.ext.android.getKoin

class SharedPrefManagerProvider(private val callbacks: ComponentCallbacks) : () -> SharedPrefManager {
    override fun invoke(): SharedPrefManager {
        return callbacks.getKoin().get(SharedPrefManager::class, null, null)
    }
}
