package com.quanelor.data

/**
 * One page of the view tour.
 *
 * @property language code of the language the page is written in; blank for a page shown in every language
 */
data class ViewTourConfig(
    val language: String,
    val title: String,
    val description: String,
    val imageUrl: String,
)
