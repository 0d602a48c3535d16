/*
 * Resolves string resource ids through the given Android context, which throws if an id is
 * unknown.
 */
package com.alsavia.ui.common.stringresource

import android.content.Context
import com.quanelor.interactor.application.stringresource.GetStringResourceInteractor

class GetStringResourceInteractorImpl(
    private val context: Context
) : GetStringResourceInteractor {
    override fun execute(id: Int): String = context.getString(id)
}
