/*
 * Koin definition for DefaultViewModel, constructed without any container lookups at all.
 */
package app.di

import app.error.DefaultViewModel
import org.koin.core.definition.Definition

val DefaultViewModelDefinition: Definition<DefaultViewModel> = { DefaultViewModel() }
