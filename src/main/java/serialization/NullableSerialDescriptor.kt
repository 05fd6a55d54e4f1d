/*
 * Describes the nullable form of another descriptor. Element lookups, kind, inline flag and
 * annotations are all forwarded to the wrapped descriptor. It differs only in the "?" added to
 * serialName and in isNullable, which is true.
 */
package serialization

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.internal.CachedNames
import kotlinx.serialization.internal.cachedSerialNames

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal class NullableSerialDescriptor(val original: SerialDescriptor) : SerialDescriptor, CachedNames {
    override val serialName: String = original.serialName + "?"

    /**
     * Serial names of the wrapped descriptor are read once at construction, not on each access.
     */
    override val serialNames: Set<String> = original.cachedSerialNames()

    override fun getElementIndex(name: String): Int = original.getElementIndex(name)

    override fun getElementName(index: Int): String = original.getElementName(index)

    override fun isElementOptional(index: Int): Boolean = original.isElementOptional(index)

    override fun getElementAnnotations(index: Int): List<Annotation> = original.getElementAnnotations(index)

    override fun getElementDescriptor(index: Int): SerialDescriptor = original.getElementDescriptor(index)

    override val elementsCount: Int get() = original.elementsCount

    override val kind: SerialKind get() = original.kind

    override val isNullable: Boolean get() = true

    override val isInline: Boolean get() = original.isInline

    override val annotations: List<Annotation> get() = original.annotations

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only another nullable wrapper can be equal, so a wrapper never equals its own wrapped
        // descriptor.
        if (other !is NullableSerialDescriptor) return false

        if (original != other.original) return false

        return true
    }

    /**
     * Multiplying by 31 gives the wrapper a different hash from its wrapped descriptor while
     * staying consistent with equals, which compares only original.
     */
    override fun hashCode(): Int = original.hashCode() * 31

    override fun toString(): String = "$original?"
}
