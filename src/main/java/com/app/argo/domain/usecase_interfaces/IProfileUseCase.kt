/*
 * Declares suspending calls to fetch user profile info and log out.
 */
package com.app.argo.domain.usecase_interfaces

import com.app.argo.common.models.ResponseUserProfileInfo

interface IProfileUseCase {
    suspend fun getUserProfileInfo(): ResponseUserProfileInfo
    suspend fun logout()
}
