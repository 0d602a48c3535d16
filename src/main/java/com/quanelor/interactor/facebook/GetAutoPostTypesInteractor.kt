/*
 * Lists the AutoPostType values.
 */
package com.quanelor.interactor.facebook

import com.quanelor.data.facebook.AutoPostType

interface GetAutoPostTypesInteractor {
    fun execute(): List<AutoPostType>
}
