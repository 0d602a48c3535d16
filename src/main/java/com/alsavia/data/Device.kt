package com.alsavia.data

import android.content.Context
import android.os.Build
import android.provider.Settings
import com.alsavia.ui.utils.UIUtil
import org.koin.java.KoinJavaComponent.inject

object Device {
    
    /**
     * Resolved from Koin on every access, so Device must not be touched before Koin has started.
     */
    private val context : Context
        get() {
            val context: Context by inject(Context::class.java)
            return context
        }
    /**
     * Both values are computed once, when Device is first accessed, and do not change afterwards.
     */
    private val deviceType : Type = if (UIUtil.isTablet(context.getResources()) ) Type.TABLET else Type.PHONE
    /**
     * This is the ANDROID_ID value from Settings.Secure, or "" on a system that has none.
     */
    val deviceIdentifier: String = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID).orEmpty()
    
    enum class Type{
        PHONE,
        TABLET
    }

    /**
     * Returns the device type depending on whether it is a tablet
     * @return text identifier of the device type
     */
    open fun getDeviceTypeName(): String {
        return if (deviceType == Type.PHONE) "android_phone" else "android_tablet"
    }

    /**
     * Gets the device name.
     * @return String - the device name.
     */
    open fun getDeviceName() : String{
        // Format is "<manufacturer> <product> (<model>)".
        return Build.MANUFACTURER+" "+Build.PRODUCT+ " ("+ Build.MODEL + ")"
    }

    /**
     * Gets the device OS version
     * @return String - the device OS version.
     */
    open fun getDeviceOSVersion(): String {
        return Build.VERSION.RELEASE
    }

    /**
     * Gets the device hardware name.
     * @return String - the device hardware name.
     */
    open fun getDeviceHardware(): String {
        return Build.MODEL
    }
}
