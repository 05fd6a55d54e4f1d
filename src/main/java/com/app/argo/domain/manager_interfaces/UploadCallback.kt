package com.app.argo.domain.manager_interfaces

interface UploadCallback {
    /**
     * Progress arrives twice: as a display string and as an Int.
     */
    fun onProgressUpdate(percentage: String, progress: Int)
}
