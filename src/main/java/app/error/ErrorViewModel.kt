/*
 * Holds the error manager and company-info use case that the suspend extensions call. companyEmail
 * starts unset and is filled by getCompanyEmailSuspend.
 */
package app.error

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.argo.data.managers.ErrorManager
import com.app.argo.domain.usecase_interfaces.ICompanyInfoUseCase

class ErrorViewModel(
    val errorManager: ErrorManager,
    val companyInfoUseCase: ICompanyInfoUseCase
) : ViewModel() {

    val companyEmail = MutableLiveData<String?>()

}
