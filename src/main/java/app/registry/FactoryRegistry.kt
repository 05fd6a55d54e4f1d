package app.registry

import instances.InstanceHook
import instances.ViewModelFactory
import io.sentry.android.core.u
import qualifiers.ScopeQualifier

class FactoryRegistry(val strict: Boolean = false) {

    val factories = hashMapOf<String, ViewModelFactory<*>>()
    val interceptors = hashSetOf<ScopeQualifier>()
    var hooks = hashSetOf<InstanceHook<*>>()

    fun factoryRegister(mapping: String, factory: ViewModelFactory<*>, force: Boolean) {
        // An already registered mapping may only be replaced when forced; otherwise this throws
        if (!force && mapping in factories)
            // Reached only for a mapping that is already present and was not forced.
            u(factory, mapping)
        // A new mapping is added, and a forced one replaces the earlier factory.
        factories[mapping] = factory
    }
}
