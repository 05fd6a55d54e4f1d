/*
 * Koin definition for StatusViewModel, created with no constructor arguments or lookups.
 */
package app.di

import app.invoice.cards.StatusViewModel
import org.koin.core.definition.Definition

val NoArgViewModelDefinition: Definition<StatusViewModel> = { StatusViewModel() }
