// Stand-in for the LoginRadius Android SDK (sign-in service; not served): accounts kept in memory on the device.
package com.loginradius.androidsdk.response;

import com.loginradius.androidsdk.response.userprofile.LoginRadiusUltimateUserProfile;

public class LoginData {
    private final String accessToken;
    private final LoginRadiusUltimateUserProfile profile;

    public LoginData(String accessToken, LoginRadiusUltimateUserProfile profile) {
        this.accessToken = accessToken;
        this.profile = profile;
    }

    public String getAccess_token() { return accessToken; }
    public LoginRadiusUltimateUserProfile getProfile() { return profile; }
}
