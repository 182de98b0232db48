/*
 * Wraps a document-provider entry as a ThinkFile. The entry is reached in one of three ways: by
 * mapping a File path to a content URI, from a DocumentFile given directly, or by looking up a
 * named child of a parent entry. Most methods read the DocumentFile in document and fall back to
 * the File, or to zero, when it is absent. The named-child constructor leaves document null when
 * no child matches; such an entry then builds its URI from the parent's URI plus its name.
 */
package storage;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.documentfile.provider.DocumentFile;

import app.module.Logger;

import com.applovin.impl.sdk.nativeAd.i_2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class DocumentThinkFile implements ThinkFile {

    public static final Logger LOG = new Logger(Logger.tag(""));

    public final String name;
    public final boolean readable;
    public final Context context;
    /**
     * Source path. It is null for named-child entries, and children listed by listFiles share
     * their parent's value.
     */
    public File file;
    public DocumentFile document;
    @Nullable
    public DocumentThinkFile parent;

    public DocumentThinkFile(@NonNull Context context, @NonNull File file) {
        Uri uri;
        this.context = context;
        this.file = file;

        String path = file.getAbsolutePath();

        // A path already holding a content URI is parsed as is.
        if (path.startsWith("content")) {
            uri = Uri.parse(path);
        } else {
            String externalStorageAbsPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            // Splitting on the storage root leaves the part after it:
            // "/storage/emulated/0/Android/data/x" with root "/storage/emulated/0" yields ["",
            // "/Android/data/x"]. A path outside the root stays whole and gets no URI.
            String[] pathParts = path.split(externalStorageAbsPath);
            if (pathParts.length < 2) {
                uri = null;
            } else {
                // Builds a document URI inside the tree for primary Android/data, appending the
                // remainder that follows the root.
                uri = new Uri.Builder().scheme("content").authority("com.android.externalstorage.documents")
                        .appendPath("tree").appendPath("primary:Android/data").appendPath("document")
                        .appendPath("primary:Android/data").appendPath(pathParts[1]).build();
            }
        }

        DocumentFile documentFile = null;
        if (uri != null) {
            // Directories are opened as trees so their children can be listed; files use a
            // single-document URI.
            if (file.isDirectory()) {
                documentFile = DocumentFile.fromTreeUri(context, uri);
            } else {
                documentFile = DocumentFile.fromSingleUri(context, uri);
            }
        }

        if (documentFile == null) {
            // With no URI, falls back to direct java.io access.
            documentFile = DocumentFile.fromFile(file);
        }

        this.document = documentFile;
        // Name and readability are captured once here, while getName reads the live document
        // instead.
        this.name = document.getName();
        this.readable = document.canRead();
        document.canWrite();
    }

    public DocumentThinkFile(@NonNull Context context, @NonNull DocumentFile documentFile, @Nullable File file) {
        this.context = context;
        this.document = documentFile;
        this.name = documentFile.getName();
        this.file = file;
        this.readable = documentFile.canRead();
        documentFile.canWrite();
    }

    public DocumentThinkFile(@NonNull Context context, @NonNull DocumentThinkFile documentThinkFile, @NonNull String name) {
        this.context = context;
        this.name = name;
        this.parent = documentThinkFile;
        // Marked readable even when no child matches, which makes isFile report false for a
        // missing entry.
        this.readable = true;
        DocumentFile documentFile = this.parent.document;
        if (documentFile != null) {
            for (DocumentFile documentFile2 : documentFile.listFiles()) {
                // Scans every child, so with duplicate names the last match wins. No match leaves
                // document null.
                if (name.equals(documentFile2.getName())) {
                    document = documentFile2;
                }
            }
        }
    }

    public final void delete() throws IOException {
        DocumentFile documentFile = document;
        // No document means nothing to delete. Otherwise success is a true result or an entry that
        // no longer exists.
        if (documentFile == null || documentFile.delete() || !documentFile.exists()) return;

        throw new IOException("Failed to delete the file " + this);
    }

    public final String getAbsolutePath2() {
        if (document == null) return getUri().toString();
        return document.getUri().toString();
    }

    public final File getFile() {
        return null;
    }

    public final boolean isFile() {
        if (document == null) {
            // Named-child entries without a document have readable set to true, so they report
            // false here.
            return !readable;
        } else {
            return document.isFile();
        }
    }

    public final long lastModified() {
        DocumentFile documentFile = document;
        return documentFile == null ? 0 : documentFile.lastModified();
    }

    public final ThinkFile[] listFiles(@NonNull i_2 filter) {
        DocumentFile documentFile = document;
        if (documentFile == null) {
            return new ThinkFile[0];
        }
        DocumentFile[] documentFiles = documentFile.listFiles();
        LOG.debug("documentFiles " + documentFiles.length);
        ArrayList arrayList = new ArrayList();
        for (DocumentFile documentFile2 : documentFiles) {
            // Each child is wrapped with the DocumentFile constructor and kept only when filter.a
            // returns true. Children share this entry's file.
            DocumentThinkFile documentThinkFile = new DocumentThinkFile(this.context, documentFile2, this.file);
            if (filter.a(documentThinkFile)) {
                arrayList.add(documentThinkFile);
            }
        }
        return (ThinkFile[]) arrayList.toArray(new ThinkFile[arrayList.size()]);
    }

    public final InputStream openInputStream2() throws IOException {
        // Opens the content stream through the ContentResolver and requires the document to exist.
        if (document != null && document.exists()) {
            return this.context.getContentResolver().openInputStream(document.getUri());
        }
        throw new IOException("mDocumentFile is null or not exist, getInputStream return null");
    }

    public final String getName() {
        DocumentFile documentFile = this.document;
        if (documentFile != null) {
            return documentFile.getName();
        }
        File file = this.file;
        return file != null ? file.getName() : null;
    }

    public final String getPath() {
        File file = this.file;
        // A java.io path wins over the document URI when both are present.
        if (file != null) {
            return file.getPath();
        }
        if (this.document == null) return getUri().toString();
        return this.document.getUri().toString();
    }

    public final Uri getUri() {
        DocumentFile documentFile = this.document;
        // Without a document, the URI is the parent's URI with this name appended, resolved
        // recursively up the chain. With no parent it is null.
        if (documentFile == null) {
            if (this.parent == null) {
                DocumentThinkFile parentDocumentThinkFile;
                if (documentFile != null) {
                    DocumentFile parentDocumentFile = documentFile.getParentFile();
                    if (parentDocumentFile == null) {
                        parentDocumentThinkFile = null;
                    } else {
                        parentDocumentThinkFile = new DocumentThinkFile(this.context, parentDocumentFile, this.file);
                    }
                } else {
                    parentDocumentThinkFile = null;
                }
                this.parent = parentDocumentThinkFile;
            }
            DocumentThinkFile documentThinkFile = this.parent;
            return documentThinkFile != null ? Uri.withAppendedPath(documentThinkFile.getUri(), this.name) : null;
        }
        return documentFile.getUri();
    }

    public final long length() {
        DocumentFile documentFile = document;
        return documentFile == null ? 0 : documentFile.length();
    }

    public final String toString() {
        File file = this.file;
        if (file != null) {
            return file.toString();
        }
        StringBuilder builder = new StringBuilder();
        builder.append(super.toString());
        builder.append("[DocumentThinkFile]");
        return builder.toString();
    }
}
