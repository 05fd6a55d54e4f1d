/*
 * Standalone helpers with no shared state: a flow-abort emitter, an argument check, 16-byte block
 * transforms, a Poly1305 tag computed with 26-bit limbs, and color and view utilities. poly1305Tag
 * moves words in and out of byte arrays through readLittleEndianLong and writeLittleEndian. The
 * color helpers turn theme attributes into ARGB integers via MaterialAttributes and
 * resolveTypedValue, then test or mix colors with Color and ColorUtils.
 */
package app.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.google.android.material.resources.MaterialAttributes
import kotlinx.coroutines.flow.FlowCollector
import kotlin.experimental.or
import kotlin.experimental.xor

/**
 * Emits [value] and then aborts the collection of the flow.
 */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
suspend fun <T> FlowCollector<T>.callSuspending(value: T): Nothing {
    emit(value)
    // The Nothing return type marks that control never continues past this call; the suppressions
    // allow use of this internal exception class.
    throw kotlinx.coroutines.flow.internal.AbortFlowException(this)
}

fun require(value: Boolean) {
    if (!value) {
        throw IllegalArgumentException()
    }
}

fun padBlock(x: ByteArray): ByteArray {
    val blockSize = 16
    // Input must be under 16 bytes; 5 bytes give those bytes, then 0x80 at index 5, then zeros
    // through index 15.
    require(x.size < blockSize) { "x must be smaller than a block." }
    return x.copyOf(16).also {
        it[x.size] = 0x80.toByte()
    }
}

/**
 * Computes a 16-byte Poly1305 tag of [msg] with a 32-byte [key].
 */
fun poly1305Tag(key: ByteArray, msg: ByteArray): ByteArray {
    // Key bytes 0 to 15 give the multiplier r and bytes 16 to 31 give the value s added at the
    // end.
    require(key.size == 32) { "The key length in bytes must be 32." }

    val mask26 = (1L shl 26) - 1

    /*
     * Extract r portion of key
     */
    val r0 = (readLittleEndianLong(key, 0).shr(0)).and(0x3ffffff).and(mask26)
    // Limb i starts at bit 26*i, so it is read from byte 3*i shifted right by 2*i; the top limb,
    // at bit 104, uses byte 12 shifted by 8.
    val r1 = (readLittleEndianLong(key, 3).shr(2)).and(0x3ffff03).and(mask26)
    val r2 = (readLittleEndianLong(key, 6).shr(4)).and(0x3ffc0ff).and(mask26)
    val r3 = (readLittleEndianLong(key, 9).shr(6)).and(0x3f03fff).and(mask26)
    val r4 = (readLittleEndianLong(key, 12).shr(8)).and(0x00fffff).and(mask26)

    // 2^130 is 5 more than the modulus 2^130 - 5, so product parts above limb 4 wrap back to the
    // low limbs multiplied by 5.
    val rs1 = r1 * 5
    val rs2 = r2 * 5
    val rs3 = r3 * 5
    val rs4 = r4 * 5

    val h = ByteArray(17)
    var t0: Long
    var t1: Long
    var t2: Long
    var t3: Long
    var t4: Long
    var t5: Long

    var h0 = 0L
    var h1 = 0L
    var h2 = 0L
    var h3 = 0L
    var h4 = 0L
    var m: Long
    var si = 0

    while (si < msg.size) {
        val remaining = msg.size - si

        val num = remaining.coerceAtMost(16)

        System.arraycopy(msg, si, h, 0, num)
        // A full block puts 0x01 in byte 16, which the shl 24 below turns into bit 128; a 5-byte
        // block gets 0x01 at byte 5 and zeros after it.
        h[num] = 0x01
        if (num != 16) {
            h.fill(0, num + 1, 17)
        }

        t0 = readLittleEndianLong(h, 0).shr(0)
        t1 = readLittleEndianLong(h, 3).shr(2)
        t2 = readLittleEndianLong(h, 6).shr(4)
        t3 = readLittleEndianLong(h, 9).shr(6)
        t4 = readLittleEndianLong(h, 12).shr(8)

        h0 += t0.and(mask26)
        h1 += t1.and(mask26)
        h2 += t2.and(mask26)
        h3 += t3.and(mask26)
        h4 += t4.and(mask26).or(h[16].toLong() shl 24)

        // Multiplies h by r modulo 2^130 - 5, carrying overflow above 26 bits into the next limb's
        // sum.
        val d0 = h0 * r0 + h1 * rs4 + h2 * rs3 + h3 * rs2 + h4 * rs1
        val d1 = h0 * r1 + h1 * r0 + h2 * rs4 + h3 * rs3 + h4 * rs2 + d0.shr(26)
        val d2 = h0 * r2 + h1 * r1 + h2 * r0 + h3 * rs4 + h4 * rs3 + d1.shr(26)
        val d3 = h0 * r3 + h1 * r2 + h2 * r1 + h3 * r0 + h4 * rs4 + d2.shr(26)
        val d4 = h0 * r4 + h1 * r3 + h2 * r2 + h3 * r1 + h4 * r0 + d3.shr(26)

        h4 = d4.and(mask26)
        // The top limb's carry returns to limb 0 multiplied by 5, and limb 0's own carry moves on
        // to limb 1.
        m = d4.shr(26) * 5 + d0.and(mask26)
        si += 16
        h2 = d2.and(mask26)
        h3 = d3.and(mask26)
        h0 = m.and(mask26)
        h1 = d1.and(mask26) + m.shr(26)
    }

    h2 += h1.shr(26)
    t2 = h2.and(mask26)

    h3 += h2.shr(26)
    t3 = h3.and(mask26)

    h4 += h3.shr(26)
    t4 = h4.and(mask26)

    h0 = (h4.shr(26)) * 5 + h0
    t0 = h0.and(mask26)

    h1 = h1.and(mask26) + h0.shr(26)

    // Computes g = h + 5 - 2^130; g4 is negative exactly when h is below the modulus, and in that
    // case h is kept.
    val g0 = t0 + 5

    val g1 = h1 + g0.shr(26)

    val g2 = t2 + g1.shr(26)

    val g3 = t3 + g2.shr(26)

    val g4 = t4 + g3.shr(26) - (1 shl 26)
    // t5 is all ones when g4 is negative and zero otherwise, so the masks below choose h or g
    // without branching.
    t5 = g4 shr 63
    val tmp = t5.inv()

    // Pick either h or h - p depending on the sign of g4
    t0 = (t0.and(t5))
        .or(g0.and(mask26).and(tmp))

    t1 = (h1.and(t5))
        .or(g1.and(mask26).and(tmp))

    t2 = (t2.and(t5))
        .or(g2.and(mask26).and(tmp))

    t3 = (g3.and(mask26).and(tmp))
        .or(t3.and(t5))

    t4 = (g4.and(tmp))
        .or(t4.and(t5))

    // Repacks the limbs into four 32-bit words and adds the words of s with carries; the carry out
    // of the top word is dropped, so the tag is taken modulo 2^128.
    t0 = readLittleEndianLong(key, 16) + t0.or(t1 shl 26).and(0xffffffffL)
    t1 = readLittleEndianLong(key, 20) + t1.shr(6).or(t2 shl 20).and(0xffffffffL) + t0.shr(32)
    t2 = readLittleEndianLong(key, 24) + t2.shr(12).or(t3 shl 14).and(0xffffffffL) + t1.shr(32)
    t3 = (readLittleEndianLong(key, 28) + t3.shr(18).or(t4 shl 8).and(0xffffffffL) + t2.shr(32)).and(0xffffffffL)

    val mac = ByteArray(16)
    writeLittleEndian(mac, t0.and(0xffffffffL), 0)
    writeLittleEndian(mac, t1.and(0xffffffffL), 4)
    writeLittleEndian(mac, t2.and(0xffffffffL), 8)
    writeLittleEndian(mac, t3, 12)
    return mac
}

fun doubleBlock(value: ByteArray): ByteArray {
    // Shifts the block left one bit as a big-endian number and XORs 0x87 into the last byte when
    // the top bit falls off. Sign extension makes shr 7 give -1 or 0, so 0x80 followed by 15 zeros
    // becomes 15 zeros followed by 0x87.
    return value.also { require(it.size == 16) { "value must be a block." } }
        .let {
            val result = ByteArray(16)
            it.forEachIndexed { index, byte ->
                result[index] = (byte.toInt() shl 1).and(0xfe).toByte()
                if (index < 15) {
                    result[index] = result[index] or (it[index + 1].toInt() shr 7).and(1).toByte()
                }
            }
            val const = 0x87
            result[15] = result[15] xor (it[0].toInt() shr 7).and(const).toByte()
            result
        }
}

fun resolveColorOr(context: Context, attr: Int, defaultColor: Int): Int {
    // A null result means the theme lacks the attribute, which gives defaultColor.
    val value = MaterialAttributes.resolve(context, attr)

    return when (value) {
        null -> defaultColor
        else -> {
            resolveTypedValue(context, value)
        }
    }
}

fun Context.resolveColor(attr: Int, selectorCache: String): Int =
    resolveTypedValue(
        this,
        MaterialAttributes.resolveTypedValueOrThrow(
            this,
            attr,
            selectorCache
        )
    )

fun resolveTypedValue(context: Context, value: TypedValue): Int {
    // ID_NULL means an inline color whose ARGB value is held in data; otherwise the color resource
    // is loaded.
    return when (value.resourceId) {
        Resources.ID_NULL -> value.data
        else -> ContextCompat.getColor(context, value.resourceId)
    }
}

fun View.resolveColor(attr: Int): Int =
    resolveTypedValue(
        context,
        MaterialAttributes.resolveTypedValueOrThrow(
            context,
            attr,
            javaClass.canonicalName
        )
    )

fun isAndroidRuntime(): Boolean {
    return try {
        // Looks the class up uninitialized through the bootstrap loader; where the class is
        // missing, the exception yields false.
        Class.forName("android.app.Application", false, null)
        true
    } catch (e: Exception) {
        false
    }
}

/**
 * Reads an unsigned 32-bit value, least significant byte first: 01 02 03 04 gives 0x04030201.
 * Bytes through off + 3 must exist.
 */
fun readLittleEndianLong(bs: ByteArray, off: Int): Long {
    val a = bs[off].toInt() and 0xFF
    val b = bs[off + 1].toInt() and 0xFF
    val c = bs[off + 2].toInt() and 0xFF
    val d = bs[off + 3].toInt() and 0xFF
    return (d.shl(24) or c.shl(16) or b.shl(8) or a).toLong() and 0xffffffffL
}


fun writeLittleEndian(bs: ByteArray, n: Long, off: Int) {
    var n = n
    var off = off
    for (i in 0 until 4) {
        bs[off++] = n.and(0xFF).toByte()
        n = n.shr(8)
    }
}

fun EditText.hasInputType(): Boolean {
    return inputType != 0
}

/**
 * Separates elements with a comma and a space, with no trailing separator; an empty collection
 * gives an empty builder.
 */
fun Collection<*>.joinCollection(): StringBuilder {
    val builder = StringBuilder()
    var c = 0
    for (string in this) {
        if (c == size - 1) builder.append(string)
        else builder.append("$string, ")
        c++
    }
    return builder
}

fun isLightColor(@ColorInt color: Int): Boolean {
    if (color != Color.TRANSPARENT) {
        val outXyz = DoubleArray(3)
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        require(outXyz.size == 3) { "outXyz must have a length of 3." }
        // Linearize the sRGB channels
        val sr = red / 255.0
        val r = if (sr < 0.04045) sr / 12.92 else Math.pow((sr + 0.055) / 1.055, 2.4)
        val sg = green / 255.0
        val g = if (sg < 0.04045) sg / 12.92 else Math.pow((sg + 0.055) / 1.055, 2.4)
        val sb = blue / 255.0
        val b = if (sb < 0.04045) sb / 12.92 else Math.pow((sb + 0.055) / 1.055, 2.4)
        outXyz[0] = (0.1805 * b + (0.3576 * g + 0.4124 * r)) * 100.0
        // Only Y is used: gray 128 linearizes to about 0.216, giving Y 21.6, so it is not light,
        // while white gives 100.
        outXyz[1] = (0.0722 * b + (0.7152 * g + 0.2126 * r)) * 100.0
        outXyz[2] = (b * 0.9505 + (g * 0.1192 + r * 0.0193)) * 100.0
        // XYZ values are in the range [0, 100]; Y is the luminance
        return outXyz[1] / 100 > 0.5
    }
    return false
}

/**
 * Scales color2's alpha by ratio and composites it over color1; an opaque color2 at ratio 0.5 gets
 * alpha round(127.5) = 128.
 */
fun blendColorAlpha(color1: Int, color2: Int, @FloatRange(from = 0.0, to = 1.0) ratio: Float): Int {
    val intColor2 = Math.round(Color.alpha(color2) * ratio)

    val alphaColor = ColorUtils.setAlphaComponent(color2, intColor2)

    return ColorUtils.compositeColors(alphaColor, color1)
}
