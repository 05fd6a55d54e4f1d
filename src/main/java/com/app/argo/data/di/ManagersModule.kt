/*
 * Binds the manager implementations to their domain interfaces in Koin, so callers inject
 * interfaces; only the file manager is a factory.
 */
package com.app.argo.data.di

import com.app.argo.data.managers.ErrorManager
import com.app.argo.data.managers.FileManagerImpl
import com.app.argo.data.managers.NetworkManagerImpl
import com.app.argo.data.managers.SharedPrefManagerImpl
import com.app.argo.data.managers.TokenManagerImpl
import com.app.argo.domain.manager_interfaces.FileManager
import com.app.argo.domain.manager_interfaces.NetworkManager
import com.app.argo.domain.manager_interfaces.SharedPrefManager
import com.app.argo.domain.manager_interfaces.TokenManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

val managersModule: Module = module {
    single<SharedPrefManager> { SharedPrefManagerImpl(androidContext()) }
    // Each get() resolves a constructor argument by type, so those types must be registered in
    // some loaded module.
    single<TokenManager> { TokenManagerImpl(get(), get(), get()) }
    single<NetworkManager> { NetworkManagerImpl(androidContext()) }
    // A factory builds a new FileManagerImpl for each injection rather than sharing one.
    factory<FileManager> { FileManagerImpl(get(), get()) }
    // Registered under its concrete class, so it is injected as ErrorManager.
    single { ErrorManager() }
}
