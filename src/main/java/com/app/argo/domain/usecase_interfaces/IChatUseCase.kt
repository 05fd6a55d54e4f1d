/*
 * Describes chat operations around one room. provideRoomId supplies a room id outside any call,
 * while getChatMessages takes its own room id and returns paged messages as a Flow. Attachments
 * are added, deleted or cleared one by one or all at once and observed as a list through LiveData.
 * Files can be viewed, downloaded, or downloaded and opened. Incoming messages, a Boolean
 * online-support flag and AttachmentFile download updates come through LiveData rather than return
 * values.
 */
package com.app.argo.domain.usecase_interfaces

import android.content.Context
import androidx.lifecycle.LiveData
import com.app.argo.domain.enums.LoadStatus
import com.app.argo.domain.models.response.attachment.Attachment
import com.app.argo.domain.models.response.attachment.AttachmentFile
import com.app.argo.domain.models.response.chat.ChatRoomResponseWrapper
import com.app.argo.domain.models.response.chat.Message
import com.app.argo.domain.models.response.client_retrieve.ClientRetrieveResponse
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow

/**
 * Several calls here take a Context.
 */
interface IChatUseCase {
    fun provideRoomId(roomId: Int)
    suspend fun updateOnlineStatus()
    suspend fun getChatRoom(): ChatRoomResponseWrapper
    /**
     * The result is nullable, so callers must handle a null client.
     */
    suspend fun getClientRetrieve(clientsId: Int): ClientRetrieveResponse?
    suspend fun addAttachment(context: Context, attachment: Attachment): Int
    fun getChatMessages(roomId: Int): Flow<PagingData<Message>>

    suspend fun sendMessage(context: Context, message: String)
    fun deleteAttachment(attachment: Attachment)
    suspend fun viewFile(context: Context, attachmentFile: AttachmentFile)
    /**
     * downloadFile is the one file call here that returns a LoadStatus.
     */
    suspend fun downloadFile(context: Context, attachmentFile: AttachmentFile): LoadStatus
    suspend fun downloadAndOpenFile(context: Context, attachmentFile: AttachmentFile)
    fun fileExists(context: Context, fileName: String): Boolean
    fun clearAllAttachment()

    fun getAttachmentLiveData(): LiveData<List<Attachment>>
    fun getChatLiveData(): LiveData<Message>
    fun getOnlineSupportLiveData(): LiveData<Boolean>
    fun getDownloadFileLiveData(): LiveData<AttachmentFile>
}
