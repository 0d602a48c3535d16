// Stand-in for the LoginRadius Android SDK (sign-in service; not served): accounts kept in memory on the device.
package com.loginradius.androidsdk.response;

public class CheckAvailability {
    private final boolean isExist;

    public CheckAvailability(boolean isExist) { this.isExist = isExist; }

    public boolean getIsExist() { return isExist; }
}
