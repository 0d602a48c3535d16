package com.quanelor.data.listing.banner

/**
 * How long a listing shows the days-on-market banner; no limit when null.
 */
data class DaysOnMarketBannerConfig(val maximumDayCount: Int? = null)
