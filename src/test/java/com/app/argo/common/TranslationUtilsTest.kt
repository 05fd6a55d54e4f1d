/*
 * Checks getDateDescription and getTranslate against a two-phrase list. In formatted dates the
 * month name comes from the dates_short_months phrases, a string that does not parse as a date
 * comes back unchanged, and a phrase title that is not in the list gives an empty string.
 */
package com.app.argo.common

import com.app.argo.common.models.AppTranslation
import org.junit.Assert.assertEquals
import android.app.Application
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The screens' texts and dates come from the server's phrase translations. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TranslationUtilsTest {
    private val translations = listOf(
        AppTranslation(1, "dates_short_months.may", "Mai"),
        AppTranslation(2, "announcements.search", "Suche"),
    )

    @Test
    fun datesAndTextsComeFromTheTranslations() {
        // For 2024-05-07, "dd MMMM yyyy" gives 07, then the may phrase, then 2024.
        assertEquals("07 Mai 2024", getDateDescription(translations, "dd MMMM yyyy", "2024-05-07"))
        assertEquals("Mai 2024", getDateDescription(translations, "MMMM yyyy", "2024-05-07"))
        assertEquals("not a date", getDateDescription(translations, "dd MMMM yyyy", "not a date"))
        assertEquals("Suche", getTranslate(translations, "announcements.search"))
        assertEquals("", getTranslate(translations, "announcements.missing"))
    }
}
