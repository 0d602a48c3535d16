/*
 * Declares a lookup that maps a LabelKey to its AppLabel.
 */
package com.quanelor.interactor.refvalues.applabel

import com.quanelor.data.LabelKey
import com.quanelor.data.refvalues.AppLabel

interface GetAppLabelInteractor {
    fun execute(key: LabelKey): AppLabel
}
