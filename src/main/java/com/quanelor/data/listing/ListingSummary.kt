package com.quanelor.data.listing

data class ListingSummary(
    val id: String = "",
)
