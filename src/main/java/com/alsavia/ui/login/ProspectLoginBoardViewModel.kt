/*
 * Fetches the board list in viewModelScope each time loadBoards is called, posting it on boards or
 * the failure on exception; ProspectsLogin retries by calling loadBoards again.
 */
package com.alsavia.ui.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quanelor.data.Response
import com.quanelor.data.board.Board
import com.quanelor.interactor.board.GetBoardsInteractor
import kotlinx.coroutines.launch

/**
 * The boards the user signs in to.
 */
class ProspectLoginBoardViewModel(private val getBoardsInteractor: GetBoardsInteractor) : ViewModel() {

    /**
     * The last list lives as long as the view model and is delivered again to each new observer.
     */
    private val _boards = MutableLiveData<List<Board>>()
    val boards: LiveData<List<Board>> = _boards

    private val _exception = MutableLiveData<Throwable?>()
    val exception: LiveData<Throwable?> = _exception

    fun loadBoards() {
        viewModelScope.launch {
            when (val response = getBoardsInteractor.execute()) {
                is Response.Success -> _boards.value = response.value
                is Response.Failure -> _exception.value = response.throwable
            }
        }
    }
}
