/*
 * Wraps a URL string; blank means empty or only whitespace, per Kotlin's isBlank.
 */
package com.quanelor.data.common

data class Url(val value: String) {
    fun isBlank(): Boolean = value.isBlank()
}
