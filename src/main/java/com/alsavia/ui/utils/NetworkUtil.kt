package com.alsavia.ui.utils

import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException

object NetworkUtil {
    /**
     * The first address of the device outside loopback, IPv4 or IPv6 as asked; "" when it has none.
     */
    @JvmStatic
    fun getIPAddress(useIPv4: Boolean): String = try {
        NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { !it.isLoopbackAddress && (it is Inet4Address) == useIPv4 }
            ?.hostAddress?.substringBefore('%').orEmpty()
    } catch (e: SocketException) {
        ""
    }
}
