/*
 * A bottom sheet offering three ways to attach a file, each guarded by a runtime permission
 * request. A tap launches the request for its permission, and when the request returns the
 * matching ChooseFileAction goes to the caller's callback. The grant result is ignored, so the
 * callback fires whether or not the permission was given and the caller must check it before
 * touching files or the camera. Label texts and the callback come only through the constructor.
 */
package com.app.argo.chat.ui.dialog

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import com.app.argo.chat.databinding.ChatChooseFileDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ChooseFileDialog(
    private val media: String = "",
    private val photo: String = "",
    private val docs: String = "",
    private val onFileAction: (ChooseFileAction) -> Unit = {}
) : BottomSheetDialogFragment() {
    private var binding: ChatChooseFileDialogBinding? = null
    // Registered as property initializers, so registration runs during construction, before the
    // fragment reaches the started state as the Activity Result API requires.
    val documentPicker = registerForActivityResult(RequestPermission()) {
        onFileAction(ChooseFileAction.ChooseDocuments)
    }
    val mediaPicker = registerForActivityResult(RequestPermission()) {
        onFileAction(ChooseFileAction.ChooseMedia)
    }
    val photoCapture = registerForActivityResult(RequestPermission()) {
        onFileAction(ChooseFileAction.TakePicture)
    }

    // A sheet that the system re-creates has lost its labels and callback, so it closes.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ChatChooseFileDialogBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stays null only if onCreateView did not run; then no labels or listeners are set.
        val binding = binding ?: return
        binding.chooseMedia.setOnClickListener { mediaPicker.launch(Manifest.permission.READ_EXTERNAL_STORAGE) }
        binding.chooseDocuments.setOnClickListener { documentPicker.launch(Manifest.permission.READ_EXTERNAL_STORAGE) }
        binding.takePicture.setOnClickListener { photoCapture.launch(Manifest.permission.CAMERA) }
        binding.tvMedia.text = media
        binding.tvDocs.text = docs
        binding.takePhoto.text = photo
    }
}
