package com.quanelor.interactor.branding.current.impl

import android.content.Context
import com.quanelor.interactor.branding.current.ClearCurrentBrandingConfigInteractor

/**
 * Drops the branding of the agent the client was linked to, kept in the application's state.
 */
class ClearCurrentBrandingConfigInteractorImpl(private val context: Context) : ClearCurrentBrandingConfigInteractor {
    override fun execute() {
        context.getSharedPreferences("appStateZ", Context.MODE_PRIVATE).edit().remove(CURRENT_BRANDING_CONFIG).apply()
    }

    companion object {
        const val CURRENT_BRANDING_CONFIG = "current_branding_config"
    }
}
