/*
 * Stores the auto-post types, read as one list and written with update.
 */
package com.quanelor.datasource.local.facebook

import com.quanelor.data.facebook.AutoPostType

interface AutoPostTypeLocalDataSource {
    fun getAll(): List<AutoPostType>
    fun update(autoPostTypes: List<AutoPostType>)
}
