/*
 * Base64-encodes bytes using Android's DEFAULT flags, which pad and wrap lines.
 */
package com.quanelor.remotedatasource.interceptor.factory

import android.util.Base64

class StringEncoder {
    fun encode(bytes: ByteArray): ByteArray = Base64.encode(bytes, Base64.DEFAULT)
}
