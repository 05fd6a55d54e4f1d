/*
 * Serves in-memory test files through a content provider: add registers the provider for the
 * authority and records a name's type, bytes and claimed size, and getType, query and openFile
 * look up the URI's last path segment. The size given to add is reported by query and need not
 * match the bytes' length.
 */
package host

import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.ProviderInfo
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import org.robolectric.Robolectric
import java.io.File

/** Files a picker hands over: content://host.test.files/NAME with a name, a size and a type. */
class TestFiles : ContentProvider() {
    companion object {
        /**
         * Shared by every provider instance and kept across tests; adding a name again replaces
         * its entry.
         */
        private val files = HashMap<String, Triple<String, ByteArray, Long>>()
        fun add(name: String, type: String, bytes: ByteArray, size: Long = bytes.size.toLong()): Uri {
            // Each test's application gets the provider anew.
            Robolectric.buildContentProvider(TestFiles::class.java).create(ProviderInfo().apply { authority = "host.test.files" })
            files[name] = Triple(type, bytes, size)
            return Uri.parse("content://host.test.files/$name")
        }
    }
    override fun onCreate() = true
    override fun getType(uri: Uri) = files[uri.lastPathSegment]?.first
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(arrayOf("_display_name", "_size")).apply { files[uri.lastPathSegment]?.let { addRow(arrayOf(uri.lastPathSegment, it.third)) } }
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        // Each open copies the bytes into a new temp file; an unknown name throws from getValue.
        val file = File.createTempFile("picked", null).apply { writeBytes(files.getValue(uri.lastPathSegment!!).second) }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
}
