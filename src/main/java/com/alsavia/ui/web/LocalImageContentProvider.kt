/*
 * Opens files under the app's files folder for reading, found by the uri path; every other
 * provider operation does nothing.
 */
package com.alsavia.ui.web

import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.FileNotFoundException

/**
 * Serves the app's own images (files of the app) to its web pages, read-only.
 */
class LocalImageContentProvider : ContentProvider() {
    override fun onCreate() = true

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val files = context!!.filesDir
        val file = File(files, uri.path.orEmpty())
        // Canonical paths resolve '..' and links. A path such as /../x lands outside the files
        // folder and is refused, the same way as a missing file or a folder.
        if (!file.canonicalPath.startsWith(files.canonicalPath + File.separator) || !file.isFile) throw FileNotFoundException(uri.toString())
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun getType(uri: Uri) = "image/*"
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) = null
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    companion object {
        @JvmStatic
        fun constructUri(authorities: String, path: String) = "content://$authorities/${path.trimStart('/')}"
    }
}
