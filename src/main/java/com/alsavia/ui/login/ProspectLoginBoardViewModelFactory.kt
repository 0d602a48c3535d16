/*
 * Builds the prospect login board view model with a board interactor taken from the Koin root
 * scope.
 */
package com.alsavia.ui.login

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quanelor.interactor.board.GetBoardsInteractor
import org.koin.android.ext.android.getKoin

class ProspectLoginBoardViewModelFactory(private val activity: Activity)
    :ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val getBoardsInteractor = activity.getKoin().scopeRegistry.rootScope.get<GetBoardsInteractor>(GetBoardsInteractor::class)

        // The requested class is not checked; the cast is unchecked.
        return ProspectLoginBoardViewModel(getBoardsInteractor) as T
    }

}
