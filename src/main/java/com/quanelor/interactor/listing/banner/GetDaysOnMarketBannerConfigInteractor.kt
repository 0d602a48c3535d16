package com.quanelor.interactor.listing.banner

/** Named by the listing screen's factory; no caller uses a member of it. */
interface GetDaysOnMarketBannerConfigInteractor
