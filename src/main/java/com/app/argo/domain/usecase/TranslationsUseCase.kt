/*
 * Wraps the translations repository so that languages and translation pages come back as
 * status-flagged response objects. The local translation store is exposed as LiveData.
 * getTranslations replaces that store: a successful, non-empty response first deletes every saved
 * translation, then saves the returned results, so observers of getTranslationsLiveData see the
 * new set. Errors and empty bodies return status false and leave the store untouched.
 */
package com.app.argo.domain.usecase

import androidx.lifecycle.LiveData
import com.app.argo.common.models.AppTranslation
import com.app.argo.domain.Resource
import com.app.argo.domain.models.response.ResponseLanguage
import com.app.argo.domain.models.response.ResponseTranslations
import com.app.argo.domain.models.response.languages.LanguageResponse
import com.app.argo.domain.models.response.languages.TranslationsResponse
import com.app.argo.domain.repository.ITranslationsRepository
import com.app.argo.domain.usecase_interfaces.ITranslationsUseCase
import timber.log.Timber
import app.navigation.LogUtils

class TranslationsUseCase (
    private val translationsRepository: ITranslationsRepository
) : ITranslationsUseCase {

    /**
     * Clears the whole local store. getTranslations calls it before saving a fresh page.
     */
    override suspend fun deleteAllTranslations() {

        translationsRepository.deleteAllTranslations()
    }

    /**
     * pageNumber is sent as the repository offset and pageSize as the limit. Either may be null,
     * and is passed through unchanged.
     */
    override suspend fun getLanguages(
        pageNumber: Int?,
        pageSize: Int?
    ): ResponseLanguage {

        // Request
        val response = translationsRepository.getLanguages(
            offset = pageNumber,
            limit = pageSize
        )

        when (
            response.status
        ) {
            // A success with data falls through to the final return, and a null body returns
            // status false.
            Resource.Status.SUCCESS -> {
                if (response.data != null) {

                    Timber.d(
                        LogUtils.logAndAppend(
                            Timber.Forest,
                            "DA",

                            // Сообщение
                            "\n\n УСПЕШНЫЙ ЗАПРОС языков \n data: "
                        )
                            .append(response.data)

                            .toString()

                    )
                } else {
                    return ResponseLanguage(
                        status = false
                    )
                }
            }
            Resource.Status.ERROR -> {

                Timber.d(
                    LogUtils.logAndAppend(
                        Timber.Forest,
                        "DA",

                        // Сообщение
                        "\n\n ОШИБКА ЗАПРОСА \n message: "
                    )
                        .append(response.message)

                        .toString()

                )

                return ResponseLanguage(
                    status = false
                )
            }
        }

        return ResponseLanguage(
            status = true,
            data = response.data as LanguageResponse
        )
    }

    /**
     * Delegates directly to the repository, so writes from saveTranslations and
     * deleteAllTranslations show up here.
     */
    override fun getTranslationsLiveData(): LiveData<List<AppTranslation>> =
        translationsRepository.getTranslationsLiveData()

    /**
     * The parameter order is pageSize then pageNumber, the reverse of getLanguages, so positional
     * callers must take care. pageSize becomes the limit and pageNumber the offset.
     */
    override suspend fun getTranslations(
        languageId: Int,
        pageSize: Int?,
        pageNumber: Int?
    ): ResponseTranslations {

        // Request
        val response = translationsRepository.getTranslations(
            languageId = languageId,
            limit = pageSize,
            offset = pageNumber
        )

        when (
            response.status
        ) {
            Resource.Status.SUCCESS -> {
                // Deletion happens only after a successful response with a body, so a failed
                // request keeps the old translations.
                if (response.data != null) {

                    // Удаляем все переводы
                    deleteAllTranslations()
                } else {
                    // Returns before any deletion, so the store keeps its current contents.
                    return ResponseTranslations(
                        status = false
                    )
                }
            }
            Resource.Status.ERROR -> {

                Timber.d(
                    LogUtils.logAndAppend(
                        Timber.Forest,
                        "DA",

                        // Сообщение
                        "\n\n ОШИБКА ЗАПРОСА \n message: "
                    )
                        .append(response.message)

                        .toString()

                )

                // The error message is only logged, and the store is left unchanged.
                return ResponseTranslations(
                    status = false
                )
            }
        }

        // Выбираем переводы
        val translations = (response.data as TranslationsResponse).results

        // Сохраняем переводы
        if (translations !== null) {
            // If results is null, the earlier delete still ran, and the store stays empty after
            // this call.
            saveTranslations(translations)
        }

        Timber.d(
            LogUtils.logAndAppend(
                Timber.Forest,
                "DA",

                // Сообщение
                "\n\n УСПЕШНЫЙ ЗАПРОС \n data: "
            )
                .append(response.data)

                .toString()

        )

        // The full response, including paging fields beyond results, is returned to the caller.
        return ResponseTranslations(
            status = true,
            data = response.data as TranslationsResponse
        )
    }

    /**
     * Delegates to the repository. getTranslations calls it with the results of one page.
     */
    override suspend fun saveTranslations(translations: List<AppTranslation>) =
        translationsRepository.saveTranslations(translations)
}
