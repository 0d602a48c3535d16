/*
 * Stores the days-on-market banner setting; get always returns a config, and a null maximum in it
 * means no limit.
 */
package com.quanelor.datasource.local.listing.banner

import com.quanelor.data.listing.banner.DaysOnMarketBannerConfig

interface DaysOnMarketBannerConfigLocalDataSource {
    fun get(): DaysOnMarketBannerConfig
    fun update(config: DaysOnMarketBannerConfig)
    fun clear()
}
