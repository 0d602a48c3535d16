package com.quanelor.data.agent.showingrequest

/** How a client asks the agent for a showing: a web form at [WebView.url]. */
sealed class ShowingRequestConfig {
    data class WebView(val label: String?, val url: String?) : ShowingRequestConfig()
}
