package com.quanelor.core

object DataUtil {
    @JvmStatic
    fun getValueOrEmpty(value: String?): String = value ?: ""

    @JvmStatic
    fun isEmpty(collection: Collection<*>?): Boolean = collection.isNullOrEmpty()
}
