package com.quanelor.localdatasource.branding.current

import android.content.Context
import com.google.gson.Gson
import com.quanelor.data.branding.BrandingConfig
import com.quanelor.interactor.branding.current.impl.ClearCurrentBrandingConfigInteractorImpl.Companion.CURRENT_BRANDING_CONFIG

/**
 * The branding of the agent the client is linked to, kept in the application's state until
 * ClearCurrentBrandingConfigInteractor drops it.
 */
class CurrentBrandingConfigLocalDataSource(private val context: Context) {

    private val preferences
        get() = context.getSharedPreferences("appStateZ", Context.MODE_PRIVATE)

    fun get(): BrandingConfig? = preferences.getString(CURRENT_BRANDING_CONFIG, null)?.let { Gson().fromJson(it, BrandingConfig::class.java) }

    fun set(brandingConfig: BrandingConfig) {
        preferences.edit().putString(CURRENT_BRANDING_CONFIG, Gson().toJson(brandingConfig)).apply()
    }
}
