/*
 * Provides one Volley request queue for the app, with a disk cache in a volley folder under the
 * cache directory, and one network request helper.
 */
package com.alsavia.di

import com.android.volley.RequestQueue
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.DiskBasedCache
import com.android.volley.toolbox.HurlStack
import com.quanelor.remotedatasource.branding.current.CurrentBrandingConfigRemoteEntityMapper
import com.quanelor.remotedatasource.getrequests.NetworkRequestHelper
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import org.koin.dsl.onClose
import java.io.File

internal val volleyModule = module {
    // Built without com.android.volley.toolbox.Volley, whose legacy stack needs Apache HttpClient.
    single<RequestQueue> {
        // start() launches the queue's dispatchers right away; the onClose hook stops them when
        // Koin unloads the module or stops.
        RequestQueue(DiskBasedCache(File(androidContext().cacheDir, "volley")), BasicNetwork(HurlStack())).apply { start() }
    } onClose { it?.stop() }
    single { NetworkRequestHelper(get()) }
    factory { CurrentBrandingConfigRemoteEntityMapper(get()) }
}
