package app.di

import com.app.argo.BuildConfig
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * App-wide services the screens inject: the product analytics that the screens track events with.
 */
val appModule = module {
    single { MixpanelAPI.getInstance(androidContext(), BuildConfig.MIXPANEL_TOKEN, false) }
}
