/*
 * Wraps a Java class, comparing and hashing by that class alone.
 */
package app.support

class ClassReference : ClassHolder {
    val jClass: Class<*>

    constructor(jClass: Class<*>, moduleName: String) {
        this.jClass = jClass
    }

    override fun getJavaClass() : Class<*> {
        return jClass
    }

    /**
     * Two references to the same Java class are equal and share the same hashCode.
     */
    override fun equals(other: Any?): Boolean {
        return other is ClassReference && jClass == other.jClass
    }

    override fun hashCode(): Int {
        return jClass.hashCode()
    }

    override fun toString(): String {
        return "$jClass (Kotlin reflection is not available)"
    }
}
