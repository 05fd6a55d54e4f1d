/*
 * Fetches the available languages and a language's translations page by page. It also stores
 * translations, which can be saved, cleared, and observed through LiveData.
 */
package com.app.argo.domain.repository

import androidx.lifecycle.LiveData
import com.app.argo.common.models.AppTranslation
import com.app.argo.domain.Resource
import com.app.argo.domain.models.response.languages.LanguageResponse
import com.app.argo.domain.models.response.languages.TranslationsResponse

interface ITranslationsRepository {
    /**
     * Both paging arguments are nullable, so a caller may leave them unset.
     */
    suspend fun getLanguages(limit: Int?, offset: Int?): Resource<LanguageResponse>

    /**
     * limit and offset default to null, so callers may fetch translations without paging.
     */
    suspend fun getTranslations(
        languageId: Int,
        limit: Int? = null,
        offset: Int? = null
    ): Resource<TranslationsResponse>

    suspend fun saveTranslations(translations: List<AppTranslation>)

    suspend fun deleteAllTranslations()

    fun getTranslationsLiveData(): LiveData<List<AppTranslation>>
}
