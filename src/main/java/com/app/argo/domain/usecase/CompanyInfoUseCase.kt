/*
 * Fetches company info from the repository and turns its status-tagged Resource into a
 * ResponseCompanyInfo with a boolean flag. A success with data logs the payload and returns it. A
 * success with null data and an error both return status false, and an error also logs its
 * message. Callers check status before reading data.
 */
package com.app.argo.domain.usecase

import com.app.argo.domain.Resource
import com.app.argo.domain.models.response.ResponseCompanyInfo
import com.app.argo.domain.models.response.company_info.CompanyInfoResponse
import com.app.argo.domain.repository.ICompanyInfoRepository
import com.app.argo.domain.usecase_interfaces.ICompanyInfoUseCase
import timber.log.Timber
import app.navigation.LogUtils

class CompanyInfoUseCase (
    private val companyInfoRepository: ICompanyInfoRepository
) : ICompanyInfoUseCase {

    /**
     * The when covers SUCCESS and ERROR. Any other status, and a success with data, reaches the
     * final return.
     */
    override suspend fun getCompanyInfo(): ResponseCompanyInfo {

        // Request
        val response = companyInfoRepository.getCompanyInfo()

        when (
            response.status
        ) {
            Resource.Status.SUCCESS -> {
                if (response.data != null) {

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
                } else {
                    // A success without a body is treated as a failure, so callers never get
                    // status true with null data.
                    return ResponseCompanyInfo(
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

                // The message is only logged, so the result carries no error detail.
                return ResponseCompanyInfo(
                    status = false
                )
            }
        }

        // For a status outside SUCCESS and ERROR, the data may be null and this cast throws.
        return ResponseCompanyInfo(
            status = true,
            data = response.data as CompanyInfoResponse
        )
    }
}
