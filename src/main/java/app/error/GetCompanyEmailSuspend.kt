/*
 * Loads company info and publishes its email, or null when data is missing.
 */
package app.error

suspend fun ErrorViewModel.getCompanyEmailSuspend() {
    val email = companyInfoUseCase.getCompanyInfo()
    companyEmail.value = email.data?.email
}
