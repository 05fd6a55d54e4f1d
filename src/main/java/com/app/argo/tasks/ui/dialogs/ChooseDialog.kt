/*
 * A bottom sheet offering three ways to attach a file: media, documents or a camera photo. Each
 * button asks for a runtime permission through its own launcher. Only when the user grants it does
 * the sheet report the matching ChooseOption to the caller's callback and close. Labels and
 * callback arrive through the constructor, so the sheet does not pick the file itself; the caller
 * acts on the option it gets.
 */
package com.app.argo.tasks.ui.dialogs

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.app.argo.tasks.databinding.TaskFileChooseBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission

class ChooseDialog(
    private val media: String = "",
    private val photo: String = "",
    private val docs: String = "",
    private val onOptionSelected: (ChooseOption) -> Unit = {}
) : BottomSheetDialogFragment() {

    // Set in onCreateView; onViewCreated reads it through a null-safe run.
    private var binding: TaskFileChooseBinding? = null

    // Заранее зарегистрированные лаунчеры (до старта/создания окна)
    val mediaLauncher = registerForActivityResult(
        RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // A denied request leaves the sheet open and calls nothing; dismissAllowingStateLoss
            // still closes it if the result arrives after state was saved.
            onOptionSelected(ChooseOption.Media)
            dismissAllowingStateLoss()
        }
    }

    val documentLauncher = registerForActivityResult(
        RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            onOptionSelected(ChooseOption.Documents)
            dismissAllowingStateLoss()
        }
    }

    val cameraLauncher = registerForActivityResult(
        RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            onOptionSelected(ChooseOption.Photo)
            dismissAllowingStateLoss()
        }
    }

    // A sheet that the system re-creates has lost its labels and callback, so it closes.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val chooseBinding = TaskFileChooseBinding.inflate(inflater, container, false)
        binding = chooseBinding
        return chooseBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.run {
            chooseMedia.setOnClickListener {
                // Media and documents request the same storage permission; only the launcher, and
                // so the reported option, differs.
                mediaLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
            }

            chooseDocuments.setOnClickListener {
                documentLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
            }

            takePicture.setOnClickListener {
                cameraLauncher.launch(Manifest.permission.CAMERA)
            }
            // тексты
            tvDocs.text = docs
            tvMedia.text = media
            takePhoto.text = photo
        }
    }
}
