/*
 * A content provider whose query, getType, insert, update and delete do nothing and return null or
 * 0. Its only effect is in onCreate, which stores the application context in ContextHolder.
 * Providers are created before Application.onCreate runs, so the context is available early in
 * startup.
 */
package com.welvelix.common.thinkfile.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

import app.context.ContextHolder

public class ThinkFileContentProvider : ContentProvider() {
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int {
        return 0
    }

    override fun onCreate(): Boolean {
        val context1 = context
        // If the context is null, nothing is stored, yet true is still returned as a successful
        // load.
        if (context1 != null) {
            ContextHolder.context = context1.getApplicationContext()
        }
        return true
    }
}
