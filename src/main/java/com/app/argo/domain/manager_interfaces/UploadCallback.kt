package com.app.argo.domain.manager_interfaces

interface UploadCallback {
    /**
     * Progress arrives with the uploading attachment's UUID string and a whole-number percentage.
     */
    fun onProgressUpdate(fileUuid: String, percentage: Int)
}
