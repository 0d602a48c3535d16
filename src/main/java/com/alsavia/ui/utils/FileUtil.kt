package com.alsavia.ui.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.alsavia.BaseDefaultApp
import java.io.File

object FileUtil {
    /** The picture saved under [fileName] in the app's files, null when there is none. */
    @JvmStatic
    fun loadImageFromFile(fileName: String): Bitmap? {
        val file = File(BaseDefaultApp.getCurrentContext().filesDir, fileName)
        return if (file.isFile) BitmapFactory.decodeFile(file.path) else null
    }
}
