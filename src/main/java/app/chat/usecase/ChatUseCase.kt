/*
 * Manages a chat screen's pending attachments, file uploads and downloads, outgoing messages and
 * support online status, and exposes each as LiveData. An attachment flows from addAttachment into
 * the shared attachment list, then through sendAttachment, which copies its content into a temp
 * file, and uploadFile, which sends it to a chat room and writes the result back onto the
 * attachment. Progress callbacks change the attachment and repost the same list. sendMessage turns
 * the text and the ids of uploaded attachments into JSON for the websocket use case, then removes
 * finished entries. Call provideRoomId first, because uploads use its room id when the server
 * returns none.
 */
package app.chat.usecase

import android.content.Context
import android.os.Environment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingData
import com.app.argo.common.extensions.getFullFilenameFromUrl
import com.app.argo.common.extensions.moreThan15Mb
import com.app.argo.common.extensions.notifyObserver
import com.app.argo.common.extensions.notifyObserverIO
import com.app.argo.domain.Resource
import com.app.argo.domain.enums.LoadStatus
import com.app.argo.domain.manager_interfaces.FileManager
import com.app.argo.domain.manager_interfaces.TokenManager
import com.app.argo.domain.manager_interfaces.UploadCallback
import com.app.argo.domain.models.SendMessage
import com.app.argo.domain.models.SendMessageWithAttachments
import com.app.argo.domain.models.response.ResponseSendFile
import com.app.argo.domain.models.response.attachment.Attachment
import com.app.argo.domain.models.response.attachment.AttachmentFile
import com.app.argo.domain.models.response.chat.ChatRoomResponse
import com.app.argo.domain.models.response.chat.ChatRoomResponseWrapper
import com.app.argo.domain.models.response.chat.Message
import com.app.argo.domain.models.response.client_retrieve.ClientRetrieveResponse
import com.app.argo.domain.models.response.send_file.SendFileResponse
import com.app.argo.domain.repository.IChatRepository
import com.app.argo.domain.usecase_interfaces.IChatUseCase
import com.app.argo.domain.usecase_interfaces.IWebSocketUseCase
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import okhttp3.MultipartBody
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class ChatUseCase(
    private val webSocketUseCase: IWebSocketUseCase,
    private val chatRepository: IChatRepository,
    private val tokenManager: TokenManager,
    private val fileManager: FileManager
) : IChatUseCase {

    /**
     * serializeNulls makes Gson write null fields of the message payloads as JSON null instead of
     * leaving them out.
     */
    private val gson: Gson = GsonBuilder()
        .serializeNulls()
        .create()

    /**
     * Stays -1 until provideRoomId sets it, and sendAttachment reads it only when getChatRoom
     * gives no positive room_id.
     */
    private var roomId: Int = -1

    /**
     * Holds one MutableList that add, remove, clear and removeAll change in place; each repost
     * hands observers that same list instance.
     */
    private val attachmentsMutable = MutableLiveData<MutableList<Attachment>>()
    /**
     * The cast only widens the type, so callers observe this same LiveData object as a read-only
     * List.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getAttachmentLiveData(): LiveData<List<Attachment>> =
        attachmentsMutable as LiveData<List<Attachment>>

    private val onlineSupportMutable = MutableLiveData<Boolean>()
    override fun getOnlineSupportLiveData(): LiveData<Boolean> =
        onlineSupportMutable

    private val downloadFileMutable = MutableLiveData<AttachmentFile>()
    override fun getDownloadFileLiveData(): LiveData<AttachmentFile> =
        downloadFileMutable

    override fun getChatLiveData(): LiveData<Message> =
        webSocketUseCase.getChatLiveData()

    /**
     * Seeds the list so that the value?.add call in addAttachment has a list to add to.
     */
    init {
        attachmentsMutable.value = mutableListOf()
    }

    override fun getChatMessages(roomId: Int): Flow<PagingData<Message>> {
        return chatRepository.getChatMessages(roomId)
    }

    /**
     * Only sendAttachment reads the stored id, and only as a fallback; getChatMessages takes its
     * own roomId argument.
     */
    override fun provideRoomId(roomId: Int) {
        this.roomId = roomId
    }

    override fun fileExists(context: Context, fullFilename: String): Boolean {
        return fileManager.fileExists(context, fullFilename)
    }

    /**
     * Finds the stored entry by id and copies progressLoad onto it; if no entry has that id, for
     * example after deleteAttachment, nothing is posted.
     */
    fun updateAttachmentProgress(attachment: Attachment) {
        val mutableAttachments = attachmentsMutable.value ?: mutableListOf()
        mutableAttachments.find {
            it.id == attachment.id
        }?.let {
            val index = mutableAttachments.indexOf(it)
            mutableAttachments[index].progressLoad = attachment.progressLoad
            attachmentsMutable.postValue(mutableAttachments)
            attachmentsMutable.notifyObserverIO()
        }
    }

    /**
     * Returns the server file id stored in idFile, or 0 when the upload was skipped or failed. An
     * attachment whose size check sets error is still listed and shown, but it is never uploaded
     * and returns 0 without any network call.
     */
    override suspend fun addAttachment(
        context: Context,
        attachment: Attachment
    ): Int {
        coroutineScope {
            attachment.error = attachment.sizeFile.moreThan15Mb()
            attachmentsMutable.value?.add(attachment)
            attachmentsMutable.postValue(attachmentsMutable.value ?: mutableListOf())
            attachmentsMutable.notifyObserverIO()
            if (attachment.error) {
                return@coroutineScope
            }

            // Suspends until the upload finishes, while progress callbacks keep updating the
            // listed entry.
            attachment.idFile = sendAttachment(context, attachment)
            val mutableAttachments = attachmentsMutable.value ?: mutableListOf()
            // Reposts only if the attachment is still in the list at this point.
            mutableAttachments.find {
                it.id == attachment.id
            }?.let {
                attachmentsMutable.postValue(mutableAttachments)
                attachmentsMutable.notifyObserverIO()
            }
        }
        return attachment.idFile ?: 0
    }

    suspend fun sendAttachment(
        context: Context,
        attachment: Attachment
    ): Int? {
        var id: Int? = null
        // Passes on only rising percentages: reports of 10, 10, 25 and then 5 update the UI at 10
        // and 25 only.
        var lastReportedProgress = 0
        val uploadCallback = object : UploadCallback {
            override fun onProgressUpdate(fileUuid: String, percentage: Int) {
                if (lastReportedProgress < percentage) {
                    Timber.i("\n Progress: $percentage")
                    lastReportedProgress = percentage
                    attachment.progressLoad = percentage
                    updateAttachmentProgress(attachment)
                }
            }
        }

        val inputStream: InputStream? = context.contentResolver.openInputStream(attachment.uri)
        // The temp file is made in the cache directory because the progress request body reads
        // from a File and not from the content Uri.
        val tempFile = File.createTempFile("tmp" /* prefix */, null /* suffix */, context.cacheDir)

        if (inputStream != null) {
            inputStream.use {
                FileOutputStream(tempFile).use { fileOutputStream ->
                    val buf = ByteArray(8 * 1024)
                    var len: Int
                    len = inputStream.read(buf)
                    // read returns -1 at end of stream, which ends the copy, and each chunk is
                    // written at its actual length from the 8 KB buffer.
                    while (len >= 0) {
                        fileOutputStream.write(buf, 0, len)
                        len = inputStream.read(buf)
                    }
                }
            }
        }

        val fileBody = fileManager.getRequestBodyWithProgress(
            context,
            attachment.id,
            tempFile,
            attachment.mimeType ?: "*/*",
            attachment.uri,
            uploadCallback
        )

        // The multipart field is named "file" and carries the attachment's display name.
        val filePart = MultipartBody.Part.createFormData(
            "file",
            attachment.nameFile,
            fileBody
        )
        // Prefer the room id from the server, fall back to the provided one
        val roomId = getChatRoom().data?.room_id?.takeIf { it > 0 } ?: this.roomId
        // uploadFile sets the attachment's load and error flags itself, so this method only reads
        // the returned id.
        val resultUploadFile = uploadFile(
            fileBody = filePart,
            attachment = attachment,
            roomId = roomId
        )
        // Runs after uploadFile returns, whether it succeeded or failed; if an exception escapes
        // first, the temp file is not removed here.
        tempFile.delete()
        id = resultUploadFile.data?.id
        return id
    }

    /**
     * Maps the repository Resource to ResponseSendFile and updates the attachment to match.
     * SUCCESS with data sets isLoad true, clears error and sets progressLoad to 133. SUCCESS
     * without data sets progress to 0 and error to true. ERROR does the same and also sets
     * downloadError. Every branch republishes the list through updateAttachmentProgress.
     */
    suspend fun uploadFile(
        fileBody: MultipartBody.Part,
        attachment: Attachment,
        roomId: Int
    ): ResponseSendFile {
        val resource: Resource<SendFileResponse> = chatRepository.sendFile(fileBody, roomId)
        return when (resource.status) {
            Resource.Status.SUCCESS -> {
                if (resource.data != null) {
                    Timber.tag("DA").i(
                        "ID876: \n\n УСПЕШНАЯ ОТПРАВКА ФАЙЛА \n data: " + resource.data
                    )
                    attachment.progressLoad = 133
                    attachment.isLoad = true
                    attachment.error = false
                    updateAttachmentProgress(attachment)
                    ResponseSendFile(true, resource.data)
                } else {
                    attachment.progressLoad = 0
                    attachment.isLoad = false
                    attachment.error = true
                    updateAttachmentProgress(attachment)
                    ResponseSendFile(false, null)
                }
            }

            Resource.Status.ERROR -> {
                Timber.tag("DA").i(
                    "\n\n ОШИБКА ЗАПРОСА \n message: " + resource.message
                )
                attachment.progressLoad = 0
                attachment.isLoad = false
                attachment.error = true
                attachment.downloadError = true
                updateAttachmentProgress(attachment)
                ResponseSendFile(false, null)
            }
        }
    }

    /**
     * Empties the shared list in place, so every attachment is dropped, including any still
     * uploading.
     */
    override fun clearAllAttachment() {
        attachmentsMutable.value?.clear()
        attachmentsMutable.notifyObserverIO()
    }

    /**
     * remove relies on Attachment equality, and this method notifies through notifyObserver rather
     * than the IO variant the other methods use.
     */
    override fun deleteAttachment(attachment: Attachment) {
        attachmentsMutable.value?.remove(attachment)
        attachmentsMutable.notifyObserver()
    }

    /**
     * Opens the file only when downloadFile returns SUCCESS. It builds the path from the URL's
     * file name inside the app's external Downloads directory, the same way viewFile does.
     */
    override suspend fun downloadAndOpenFile(
        context: Context,
        attachmentFile: AttachmentFile
    ) {
        val downloadStatus = downloadFile(context, attachmentFile)
        if (downloadStatus == LoadStatus.SUCCESS) {
            val file = File(
                context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                    .toString() + "/${attachmentFile.url.getFullFilenameFromUrl()}"
            )
            fileManager.openToViewing(
                context,
                file
            )
        }
    }

    /**
     * Posts LOADING before the transfer starts; each callback then changes the same file object
     * and posts it again.
     */
    override suspend fun downloadFile(context: Context, file: AttachmentFile): LoadStatus {
        var downloadStatus = LoadStatus.NONE
        file.downloadStatus = LoadStatus.LOADING
        downloadFileMutable.postValue(file)
        val url = file.url
        fileManager.downloadFile(context, url) { percentage, status ->
            Timber.i("\n\n Percent: $percentage \n status: $status")
            file.downloadProgressFile = percentage
            file.downloadStatus = status
            downloadFileMutable.postValue(file)
            downloadStatus = status
        }
        // Holds the last status the callback reported before downloadFile returned, or NONE if it
        // reported nothing by then.
        return downloadStatus
    }

    /**
     * The room id is logged before the status is checked, so it can print null. A SUCCESS with
     * null data and an ERROR both return a wrapper with false.
     */
    override suspend fun getChatRoom(): ChatRoomResponseWrapper {
        val resource: Resource<ChatRoomResponse> = chatRepository.getChatRoom()
        Timber.i("Chat :: Chat room received - " + resource.data?.room_id)
        return when (resource.status) {
            Resource.Status.SUCCESS -> {
                if (resource.data != null) {
                    Timber.tag("DA").i(
                        "\n\n УСПЕШНЫЙ ЗАПРОС \n data: " + resource.data
                    )
                    ChatRoomResponseWrapper(true, resource.data)
                } else {
                    ChatRoomResponseWrapper(false)
                }
            }

            Resource.Status.ERROR -> {
                Timber.tag("DA").i(
                    "\n\n ОШИБКА ЗАПРОСА \n message: " + resource.message
                )
                ChatRoomResponseWrapper(false)
            }
        }
    }

    override suspend fun getClientRetrieve(clientsId: Int): ClientRetrieveResponse? {
        return chatRepository.getClientRetrieve(clientsId).data
    }

    /**
     * With an empty or null attachment list, only the text is sent. Otherwise a payload goes out
     * even if no attachment has an id yet. Example: A uploaded with id 5, B still uploading, C
     * flagged as error. The payload has background_files [5], and afterwards only B stays in the
     * list.
     */
    override suspend fun sendMessage(context: Context, text: String) {
        if (attachmentsMutable.value.isNullOrEmpty()) {
            val payloadString = gson.toJson(
                SendMessage(text = text)
            )
            webSocketUseCase.sendMessage(payloadString)
            return
        }
        val ids = ArrayList<Int>()
        // Attachments without an idFile are left out of background_files. Those still uploading
        // stay in the list for the next message; oversized and failed ones are cleared with the
        // sent ones.
        attachmentsMutable.value?.forEach {
            if (it.idFile != null) {
                ids += it.idFile!!
            }
        }
        val payloadString = gson.toJson(
            SendMessageWithAttachments(text, background_files = ids)
        )
        webSocketUseCase.sendMessage(payloadString)
        attachmentsMutable.value?.removeAll { it.idFile != null || it.error }
        attachmentsMutable.notifyObserverIO()
    }

    /**
     * Example: the client id is 7 and participants are user 7 offline and user 3 online, so the
     * result is true. With no room data or no participants, false is posted.
     */
    override suspend fun updateOnlineStatus() {
        var isOnline = false
        getChatRoom().data?.participants?.forEach {
            // Support counts as online when any participant other than the current client is
            // online.
            if (it.user_id != tokenManager.getClientId().toInt()) {
                isOnline = isOnline || it.is_online
            }
        }
        onlineSupportMutable.postValue(isOnline)
    }

    /**
     * Opens the saved copy directly, without downloading or checking that it exists.
     * downloadAndOpenFile covers the case where the file still has to be fetched.
     */
    override suspend fun viewFile(context: Context, file: AttachmentFile) {
        val fileUrl = file.url
        val filename = fileUrl.getFullFilenameFromUrl()
        val savedFile = File(
            context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() +
                    "/$filename"
        )
        fileManager.openToViewing(context, savedFile)
    }

}
