// Stand-in for the LoginRadius Android SDK (sign-in service; not served): accounts kept in memory on the device.
package com.loginradius.androidsdk.resource;

public class QueryParams {
    private String email;
    private String password;
    private String access_token;

    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getAccess_token() { return access_token; }
    public void setAccess_token(String accessToken) { this.access_token = accessToken; }
}
