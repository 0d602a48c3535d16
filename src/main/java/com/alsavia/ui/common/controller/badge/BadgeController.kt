package com.alsavia.ui.common.controller.badge

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The badge counts the menus show, each fetched once and kept until refreshed with force or cleared.
 */
class BadgeController private constructor() {

    val myAgentSuggestedBadgeController = BadgeCountController()
    val unreadMessagesBadgeController = BadgeCountController()

    private val all = listOf(myAgentSuggestedBadgeController, unreadMessagesBadgeController)

    fun clearAllBadgeCache() = all.forEach { it.clear() }

    class BadgeCountController {
        /** Where the count comes from; set by whoever provides it (a failure keeps the last count). */
        var loader: (suspend () -> Int)? = null
        private val _count = MutableLiveData<Int>()
        val count: LiveData<Int> = _count
        @Volatile
        private var loaded = false

        fun refreshCount(force: Boolean) {
            val load = loader ?: return
            if (!force && loaded) return
            CoroutineScope(Dispatchers.IO).launch {
                runCatching { load() }.onSuccess {
                    loaded = true
                    _count.postValue(it)
                }
            }
        }

        fun clear() {
            loaded = false
            _count.postValue(0)
        }
    }

    companion object {
        private val instance = BadgeController()

        @JvmStatic
        fun getInstance() = instance
    }
}
