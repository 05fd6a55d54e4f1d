package viewmodel.init

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Factory for ViewModel objects. Takes a list of initializers for each VM class.
 * @param initializers - list of initializers to construct ViewModels for each VM class.
 */
internal class ViewModelFactory(
    private vararg val initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Every matching initializer is invoked; the last match wins.
        var viewModel: T? = null
        for (initializer in initializers) {
            // Exact class equality, so an initializer for a superclass is never used for a
            // subclass.
            if (initializer.viewModelClass == modelClass) {
                viewModel = initializer.initializer.invoke(extras) as? T
            }
        }
        // Throws when nothing matched or when the last match's result failed the cast.
        return viewModel
            ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
