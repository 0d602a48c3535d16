package com.alsavia.network.error.dialog

import com.quanelor.exception.service.DeviceDeactivatedException
import com.alsavia.R

/**
 * Warning dialog when device deactivated
 * @param exception the device deactivated error
 */
class DeviceDeactivatedDialog(exception: DeviceDeactivatedException = DeviceDeactivatedException("", 0, "", "", "")) : BaseMobilePortalDialog(exception) {
    /**
     * Yields an empty message when the fragment has no context.
     */
    override fun getMessage(): String = context?.getString(R.string.get_request_error_device_deactivated_message).orEmpty()
}
