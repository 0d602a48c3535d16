/*
 * Stores which back-end host type is used; get never returns null.
 */
package com.quanelor.datasource.local.hosttype

import com.quanelor.data.HostType

interface HostTypeLocalDataSource {
    fun get(): HostType
    fun set(hostType: HostType)
}
