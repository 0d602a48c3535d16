package com.quanelor.core

object DataUtil {
    @JvmStatic
    fun getValueOrEmpty(value: String?): String = value ?: ""

    @JvmStatic
    fun isEmpty(value: String?): Boolean = value.isNullOrEmpty()
}
