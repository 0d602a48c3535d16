package com.alsavia.ui.message

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import androidx.lifecycle.MutableLiveData
import com.alsavia.data.WebMessage
import com.alsavia.network.GetWebMessagesRequest
import com.alsavia.network.WebMessageService
import com.quanelor.interactor.language.GetCurrentLanguageInteractor
import com.quanelor.remotedatasource.common.ServiceFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Fetches the back end's messages for the users, in the current language, once a session.
 */
class WebMessageController(
    private val serviceFactory: ServiceFactory,
    private val getCurrentLanguageInteractor: GetCurrentLanguageInteractor,
) {

    @JvmField
    val mWebMessageList = MutableLiveData<List<WebMessage>>()

    /**
     * Posts the messages to [mWebMessageList] when there are any; a failed fetch is tried again on the next call.
     */
    fun refreshWebMessagesIfNeeded() {
        if (!needsRefresh.compareAndSet(true, false)) return
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val request = GetWebMessagesRequest(GetWebMessagesRequest.Body(getCurrentLanguageInteractor.execute().key))
                val messages = serviceFactory.create(WebMessageService::class.java).getWebMessages(request).body?.messages
                if (!messages.isNullOrEmpty()) mWebMessageList.postValue(messages)
            } catch (t: Throwable) {
                needsRefresh.set(true)
            }
        }
    }

    companion object {
        private val needsRefresh = AtomicBoolean(true)

        /** Forgets that the messages were fetched, so the next refresh fetches them again. */
        @JvmStatic
        fun clean() = needsRefresh.set(true)

        /**
         * Shows the messages one after the other, each once the previous one is closed.
         */
        @JvmStatic
        fun showWebMessagesPopup(context: Context, messages: ArrayList<WebMessage>) {
            val message = messages.firstOrNull() ?: return
            AlertDialog.Builder(context)
                .setTitle(message.title)
                .setMessage(HtmlCompat.fromHtml(message.message, HtmlCompat.FROM_HTML_MODE_LEGACY))
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener { showWebMessagesPopup(context, ArrayList(messages.drop(1))) }
                .show()
        }
    }
}
