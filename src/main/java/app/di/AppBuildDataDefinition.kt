/*
 * Koin definition yielding AppBuildData from two fixed string literals, with no container lookups.
 */
package app.di

import com.app.argo.common.models.AppBuildData
import org.koin.core.definition.Definition

val AppBuildDataDefinition: Definition<AppBuildData> = {
    AppBuildData("1.0.1", "android")
}
