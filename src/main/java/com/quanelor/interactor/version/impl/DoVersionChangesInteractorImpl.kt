/*
 * Runs the version check: it reads the stored board id, the reference-values version and the
 * favorite listing ids, sends them with the current language to the back end, and applies the
 * change that comes back. A failure from the remote version call or from the board list returns at
 * once as a Failure, before anything local is written. A different board id triggers changeBoard,
 * which rewrites the stored board, saved searches and favorites; a different reference-values
 * version only flags the stored values as dirty. Success carries the back end's message, which may
 * be null.
 */
package com.quanelor.interactor.version.impl

import com.quanelor.data.Response
import com.quanelor.data.board.Board
import com.quanelor.data.version.VersionChange
import com.quanelor.datasource.local.board.CurrentBoardLocalDataSource
import com.quanelor.datasource.local.favorite.ClearFavoritesLocalDataSource
import com.quanelor.datasource.local.favorite.GetFavoriteListingIdsLocalDataSource
import com.quanelor.datasource.local.favorite.UpdateFavoriteListingIdsLocalDataSource
import com.quanelor.datasource.local.refvalues.FlagRefValuesAsDirtyLocalDataSource
import com.quanelor.datasource.local.refvalues.GetRefValuesVersionLocalDataSource
import com.quanelor.datasource.local.savedsearch.ClearSavedSearchesLocalDataSource
import com.quanelor.datasource.remote.version.GetVersionChangeRemoteDataSource
import com.quanelor.interactor.version.DoVersionChangesInteractor
import com.quanelor.repository.board.BoardRepository
import com.quanelor.utility.SettingsHelperWrapper

class DoVersionChangesInteractorImpl(
    private val getVersionChangeRemoteDataSource: GetVersionChangeRemoteDataSource,
    private val getRefValuesVersionLocalDataSource: GetRefValuesVersionLocalDataSource,
    private val flagRefValuesAsDirtyLocalDataSource: FlagRefValuesAsDirtyLocalDataSource,
    private val getFavoriteListingIdsLocalDataSource: GetFavoriteListingIdsLocalDataSource,
    private val clearFavoritesLocalDataSource: ClearFavoritesLocalDataSource,
    private val clearSavedSearchesLocalDataSource: ClearSavedSearchesLocalDataSource,
    private val updateFavoriteListingIdsLocalDataSource: UpdateFavoriteListingIdsLocalDataSource,
    private val currentBoardLocalDataSource: CurrentBoardLocalDataSource,
    private val boardRepository: BoardRepository,
    private val settingsHelperWrapper: SettingsHelperWrapper,
) : DoVersionChangesInteractor {

    override suspend fun execute(): Response<String?> {
        // Null when no board is stored; the back end still gets the call.
        val boardId = currentBoardLocalDataSource.get()?.id
        val refValuesVersion = getRefValuesVersionLocalDataSource.get()
        val favoriteListingIds = getFavoriteListingIdsLocalDataSource.get()
        val change = when (val response = getVersionChangeRemoteDataSource.get(
            boardId, refValuesVersion, settingsHelperWrapper.language, favoriteListingIds
        )) {
            is Response.Success -> response.value
            is Response.Failure -> return Response.Failure(response.throwable)
        }
        // A null board id from the back end means no board change. Example: a stored null and a
        // returned "b1" counts as a change.
        if (change.boardId != null && change.boardId != boardId) {
            val boards = when (val response = boardRepository.getBoards()) {
                is Response.Success -> response.value
                is Response.Failure -> return Response.Failure(response.throwable)
            }
            // When the board list lacks the id, a Board built from the id alone is stored.
            changeBoard(boards.firstOrNull { it.id == change.boardId } ?: Board(change.boardId, null), change, favoriteListingIds)
        }
        // Only flags the values; they are not fetched again here.
        if (change.refValuesVersion != null && change.refValuesVersion != refValuesVersion) {
            flagRefValuesAsDirtyLocalDataSource.flag()
        }
        return Response.Success(change.message)
    }

    /**
     * Saved searches hold the old board's criteria and are dropped; favorites keep the listings the back end gave
     * a new id.
     */
    private fun changeBoard(board: Board, change: VersionChange, favoriteListingIds: List<String>) {
        currentBoardLocalDataSource.set(board)
        clearSavedSearchesLocalDataSource.clear()
        // Favorites are cleared before the insert below, because that insert only adds rows. The
        // ids come from the list read before the remote call. Example: favorites [a, b] with
        // listingIds {a to x} end up as [x].
        clearFavoritesLocalDataSource.clear()
        updateFavoriteListingIdsLocalDataSource.update(favoriteListingIds.mapNotNull { change.listingIds[it] })
    }
}
