/*
 * A Koin definition that builds CompanyInfoUseCase from the resolved ICompanyInfoRepository
 * binding.
 */
package app.di

import com.app.argo.domain.repository.ICompanyInfoRepository
import com.app.argo.domain.usecase.CompanyInfoUseCase
import org.koin.core.definition.Definition

val CompanyInfoUseCaseDefinition: Definition<CompanyInfoUseCase> = {
    CompanyInfoUseCase(get<ICompanyInfoRepository>())
}
