/*
 * Holds a mutable list of values, printed as DefinitionParameters followed by the list.
 */
package parameters

/**
 * DefinitionParameters - Parameters holder
 */
open class DefinitionParameters(val _values : MutableList<Any> = mutableListOf()) {

    override fun toString(): String {
        return "DefinitionParameters${_values.toList()}"
    }

}
