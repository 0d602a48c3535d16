package com.alsavia.ui.listingInfo.components

import com.alsavia.ui.common.BaseFragment

/** The base of the pieces a listing screen is made of. */
open class ListingInfoBaseFragment : BaseFragment()
