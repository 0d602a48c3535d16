package com.quanelor.data.web

/**
 * A page of the brand's site: its label and address (blank when the brand has none).
 */
data class WebPage(val label: String, val url: String)
