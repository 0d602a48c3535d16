// Stand-in for the LoginRadius Android SDK (sign-in service; not served): accounts kept in memory on the device.
package com.loginradius.androidsdk.response.userprofile;

import java.util.Collections;
import java.util.List;

public class LoginRadiusUltimateUserProfile {
    public static class EmailItem {
        public String Value;
    }

    public String ID;
    public List<EmailItem> Email;
    private final boolean emailVerified;

    public LoginRadiusUltimateUserProfile(String id, String email, boolean emailVerified) {
        ID = id;
        EmailItem item = new EmailItem();
        item.Value = email;
        Email = Collections.singletonList(item);
        this.emailVerified = emailVerified;
    }

    public boolean getEmailVerified() { return emailVerified; }
}
