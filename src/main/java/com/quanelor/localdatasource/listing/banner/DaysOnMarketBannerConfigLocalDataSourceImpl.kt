/*
 * Stores the days-on-market banner's maximum day count as a string under one key in the appStateZ
 * shared preferences file. get rebuilds the config from that value, update writes the value or
 * removes it when the count is null, and clear removes it.
 */
package com.quanelor.localdatasource.listing.banner

import android.content.Context
import com.quanelor.data.listing.banner.DaysOnMarketBannerConfig
import com.quanelor.datasource.local.listing.banner.DaysOnMarketBannerConfigLocalDataSource

class DaysOnMarketBannerConfigLocalDataSourceImpl(
    private val context: Context
) : DaysOnMarketBannerConfigLocalDataSource {

    companion object {
        private const val DAYS_ON_MARKET_BANNER_MAXIMUM_DAYS = "dom_banner_max_day"
    }

    override fun get(): DaysOnMarketBannerConfig {
        return DaysOnMarketBannerConfig(maximumDayCount = getMaxDays())
    }

    private fun getMaxDays(): Int? {
        val preferences = context.getSharedPreferences("appStateZ", Context.MODE_PRIVATE)
        // A missing key gives a null maximumDayCount rather than a default.
        preferences.getString(DAYS_ON_MARKET_BANNER_MAXIMUM_DAYS, null)?.let {
            // A stored value that is not an integer makes toInt throw NumberFormatException.
            return it.toInt()
        }
        return null
    }

    override fun update(config: DaysOnMarketBannerConfig) {
        if (config.maximumDayCount != null) {
            val preferences = context.getSharedPreferences("appStateZ", Context.MODE_PRIVATE)
            val editor = preferences.edit()
            editor.putString(
                DAYS_ON_MARKET_BANNER_MAXIMUM_DAYS,
                config.maximumDayCount.toString()
            )
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a following get already sees the new value.
            editor.apply()
        } else {
            clear()
        }
    }

    override fun clear() {
        val preferences = context.getSharedPreferences("appStateZ", Context.MODE_PRIVATE)
        val editor = preferences.edit()
        editor.remove(DAYS_ON_MARKET_BANNER_MAXIMUM_DAYS)
        editor.apply()
    }
}
