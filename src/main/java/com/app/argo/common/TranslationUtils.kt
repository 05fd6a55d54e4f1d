/*
 * Turns phrase keys and ISO-style dates into display text taken from a list of AppTranslation
 * entries. Each lookup returns the translation of the first entry whose phrase_title equals the
 * key, or an empty string when none does. Date text is built from the day, month and year of a
 * "yyyy-MM-dd" input, with month names taken from the list. The list extensions carry @JvmName
 * because, on the JVM, each would otherwise have the same static signature as the top-level
 * function it wraps.
 */
package com.app.argo.common

import android.annotation.SuppressLint
import android.icu.text.SimpleDateFormat

import com.app.argo.common.models.AppTranslation

/**
 * Suppresses the lint warning about building SimpleDateFormat without an explicit locale.
 */
@SuppressLint("SimpleDateFormat")
fun getDateDescription(
    translations: List<AppTranslation>,
    format: String,
    inputDate: String
): String {
    return try {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        // An unparsable input throws here, and the catch below returns the input unchanged.
        val date = dateFormat.parse(inputDate)!!
        val day = SimpleDateFormat("dd").format(date)
        val year = SimpleDateFormat("yyyy").format(date)
        val month = SimpleDateFormat("MM").format(date)
        // For example, day "05" and month "07" with "dd MMMM yyyy" give "05", then the translation
        // of "dates_short_months.jule", then the year.
        when (format) {
            "dd MMMM yyyy" -> {
                "$day ${getMonthTranslition(translations, month)} $year"
            }
            "MMMM yyyy" -> {
                "${getMonthTranslition(translations, month)} $year"
            }
            else -> {
                // Any other pattern is formatted directly, so month names come from the pattern,
                // not from the list.
                SimpleDateFormat(format).format(date)
            }
        }

    } catch (e: Exception) {
        // Any failure, including a bad pattern, yields the original string.
        inputDate
    }
}
/**
 * The same lookup called on the list, as the screens write it: translations.getDateDescription(format, date).
 */
@JvmName("getDateDescriptionOf")
fun List<AppTranslation>.getDateDescription(format: String, inputDate: String): String =
    getDateDescription(this, format, inputDate)

fun getMonthTranslition(translations: List<AppTranslation>, value: String): String {
    // Only the two-digit values "01" to "12" reach a month key, because the caller formats the
    // month with "MM".
    val id = when (value) {
        "01" -> "dates_short_months.january"
        "02" -> "dates_short_months.february"
        "03" -> "dates_short_months.march"
        "04" -> "dates_short_months.april"
        "05" -> "dates_short_months.may"
        "06" -> "dates_short_months.june"
        "07" -> "dates_short_months.jule"
        "08" -> "dates_short_months.august"
        "09" -> "dates_short_months.september"
        "10" -> "dates_short_months.october"
        "11" -> "dates_short_months.november"
        "12" -> "dates_short_months.december"
        else -> ""
    }
    return translations.firstOrNull { it.phrase_title == id }?.translation ?: ""
}
fun getTranslate(
    translationList: List<AppTranslation>,
    idPhrase: String,
): String {
    // When several entries share a phrase_title, the first one in list order wins.
    return translationList.firstOrNull { it.phrase_title == idPhrase }?.translation
        ?: ""
}

/**
 * The same lookup called on the list, as the screens write it: translations.getTranslate(id).
 */
@JvmName("getTranslateOf")
fun List<AppTranslation>.getTranslate(idPhrase: String): String = getTranslate(this, idPhrase)
