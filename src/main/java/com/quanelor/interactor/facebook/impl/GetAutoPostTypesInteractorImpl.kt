/*
 * Returns every auto post type that AutoPostTypeLocalDataSource.getAll gives, passed on without
 * filtering or reordering.
 */
package com.quanelor.interactor.facebook.impl

import com.quanelor.datasource.local.facebook.AutoPostTypeLocalDataSource
import com.quanelor.interactor.facebook.GetAutoPostTypesInteractor

class GetAutoPostTypesInteractorImpl(
    private val autoPostTypeLocalDataSource: AutoPostTypeLocalDataSource,
) : GetAutoPostTypesInteractor {
    override fun execute() = autoPostTypeLocalDataSource.getAll()
}
