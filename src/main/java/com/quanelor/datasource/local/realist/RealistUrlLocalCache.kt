/*
 * Caches URLs by key; getUrl returns a non-null string for any key.
 */
package com.quanelor.datasource.local.realist

interface RealistUrlLocalCache {
    fun update(urlMap: Map<String, String>)
    fun getUrl(key: String): String
}
