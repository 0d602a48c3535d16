/*
 * Decodes Base64 text into raw bytes using Android's DEFAULT flags.
 */
package com.quanelor.remotedatasource.interceptor.factory

import android.util.Base64

class StringDecoder {
    fun decode(value: String): ByteArray = Base64.decode(value, Base64.DEFAULT)
}
