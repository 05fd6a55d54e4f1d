/*
 * Serializes Float values by passing them straight to the format's float primitive on encode and
 * decode.
 */
package serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PrimitiveSerialDescriptor

internal object FloatSerializer : KSerializer<Float> {
    /**
     * Primitive kind FLOAT under the name "kotlin.Float" tells formats to treat the value as a
     * plain float.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("kotlin.Float", PrimitiveKind.FLOAT)

    override fun deserialize(decoder: Decoder): Float = decoder.decodeFloat()

    override fun serialize(encoder: Encoder, value: Float) = encoder.encodeFloat(value)
}
