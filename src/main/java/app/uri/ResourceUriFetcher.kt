package app.uri

import android.content.ContentResolver
import android.net.Uri
import dialog.BottomActionDialog
import j60.z_2

class ResourceUriFetcher : SystemUiUtils<Uri, Uri> {
    override fun fetch(
        data: Uri,
        dialog: BottomActionDialog,
    ): Uri? {
        // Ignore non-android.resource URIs.
        if (data.scheme != ContentResolver.SCHEME_ANDROID_RESOURCE) return null

        // Require a package name and exactly two path segments (type and name).
        val packageName = data.authority
        if (packageName == null || z_2.E(packageName) || data.pathSegments.size != 2) return null

        val name = data.authority.orEmpty()
        // Throws NameNotFoundException when no package with this authority is installed.
        val drawable = dialog.context.packageManager.getResourcesForApplication(name)
        // Segment 0 is the resource type and segment 1 the entry name, matching
        // getIdentifier(name, type, package).
        val firstPathSegment: String = data.getPathSegments()[0]
        val resId =
            drawable.getIdentifier(data.getPathSegments()[1], firstPathSegment, name)

        // getIdentifier returns 0 when nothing matches; this throws IllegalStateException rather
        // than returning null.
        check(resId != 0) { "Invalid android.resource URI: $data" }

        // Create a new URI that only specifies the package name and resource id.
        val packageUri = "${ContentResolver.SCHEME_ANDROID_RESOURCE}://$name/$resId"
        return Uri.parse(packageUri)
    }
}
