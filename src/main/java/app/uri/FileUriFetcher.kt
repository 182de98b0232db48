package app.uri

import android.net.Uri
import dialog.BottomActionDialog
import j60.z_2
import n50.v_2
import uris.UriChecks
import java.io.File

class FileUriFetcher : SystemUiUtils<Uri, File> {
    override fun fetch(
        data: Uri,
        dialog: BottomActionDialog,
    ): File? {
        if (UriChecks.isExcluded(data)) return null // Excluded uris are not mapped.

        val scheme = data.scheme
        // A null scheme is treated as a plain path; any other scheme besides file is refused.
        if (scheme != null && scheme != "file") return null

        // Check if the uri points to a local file.
        val path = data.path.orEmpty()
        if (!z_2.Q(path, '/')) return null
        v_2.I(data.pathSegments) ?: return null

        // Create our file handle.
        if (data.scheme != "file") return File(data.toString())
        // The scheme is file here, because a schemeless uri already returned its whole string as
        // the file.
        val filePath = data.path

        return if (filePath != null) {
            File(filePath)
        } else {
            null
        }
    }
}
