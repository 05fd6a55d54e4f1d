/*
 * Closed set of attach choices that the chooser sheet reports to its caller.
 */
package com.app.argo.chat.ui.dialog

sealed class ChooseFileAction{
    object ChooseMedia: ChooseFileAction()
    object ChooseDocuments: ChooseFileAction()
    object TakePicture: ChooseFileAction()
}
