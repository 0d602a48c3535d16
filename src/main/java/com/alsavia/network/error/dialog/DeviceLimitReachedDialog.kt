package com.alsavia.network.error.dialog

import com.quanelor.exception.service.DeviceLimitReachedException
import com.alsavia.R

/**
 * Simple dialog when user get deactivated because of device number limit reached.
 */
class DeviceLimitReachedDialog(exception: DeviceLimitReachedException = DeviceLimitReachedException("", 0, "", "", "")) : BaseMobilePortalDialog(exception) {
    /**
     * Yields an empty message when the fragment has no context.
     */
    override fun getMessage(): String = context?.getString(R.string.get_request_error_device_limit_reached_message).orEmpty()
}
