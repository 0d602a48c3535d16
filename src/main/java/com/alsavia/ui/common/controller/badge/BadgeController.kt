package com.alsavia.ui.common.controller.badge

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alsavia.network.GetConversationsRequest
import com.alsavia.network.NotesService
import com.quanelor.remotedatasource.common.ServiceFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent

/**
 * The badge counts the menus show, each fetched once and kept until refreshed with force or cleared.
 */
class BadgeController private constructor() {

    /** Suggested listings of the client's agent; nothing counts them yet, so refreshCount does nothing. */
    val myAgentSuggestedBadgeController = BadgeCountController(null)

    /** Unread messages of the agent's conversations. */
    val unreadMessagesBadgeController = BadgeCountController {
        KoinJavaComponent.get<ServiceFactory>(ServiceFactory::class.java).create(NotesService::class.java)
            .getConversations(GetConversationsRequest()).body?.conversations.orEmpty().sumOf { it.unreadCount }
    }

    private val all = listOf(myAgentSuggestedBadgeController, unreadMessagesBadgeController)

    fun clearAllBadgeCache() = all.forEach { it.clear() }

    /** A count from [loader], loaded off the main thread and set on it; a failed load keeps the last count. */
    class BadgeCountController(private val loader: (suspend () -> Int)?) {
        private val _count = MutableLiveData<Int>()
        val count: LiveData<Int> = _count
        @Volatile
        private var loaded = false

        fun refreshCount(force: Boolean) {
            val load = loader ?: return
            if (!force && loaded) return
            CoroutineScope(Dispatchers.Main).launch {
                runCatching { withContext(Dispatchers.IO) { load() } }.onSuccess {
                    loaded = true
                    _count.value = it
                }
            }
        }

        /** On the main thread. */
        fun clear() {
            loaded = false
            _count.value = 0
        }
    }

    companion object {
        private val instance = BadgeController()

        @JvmStatic
        fun getInstance() = instance
    }
}
