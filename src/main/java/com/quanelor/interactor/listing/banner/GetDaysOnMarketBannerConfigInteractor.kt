package com.quanelor.interactor.listing.banner

/** Named by the listing screen's factory; nothing of the first version calls a member of it. */
interface GetDaysOnMarketBannerConfigInteractor
