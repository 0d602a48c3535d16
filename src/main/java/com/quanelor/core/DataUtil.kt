/*
 * Null-tolerant helpers: a null string reads as empty, and a null collection or string counts as
 * empty.
 */
package com.quanelor.core

object DataUtil {
    @JvmStatic
    fun getValueOrEmpty(value: String?): String = value ?: ""

    @JvmStatic
    fun isEmpty(collection: Collection<*>?): Boolean = collection.isNullOrEmpty()
    fun isEmpty(value: String?): Boolean = value.isNullOrEmpty()
}
