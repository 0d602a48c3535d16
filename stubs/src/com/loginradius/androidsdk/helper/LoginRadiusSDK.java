// Stand-in for the LoginRadius Android SDK (sign-in service; not served): accounts kept in memory on the device.
// Native social sign-in opens NativeLoginActivity, which signs in the provider's account and returns its access token
// under "accesstoken" to the caller's onActivityResult.
package com.loginradius.androidsdk.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.loginradius.androidsdk.api.AuthenticationAPI;

public final class LoginRadiusSDK {
    private static boolean initialized;

    private LoginRadiusSDK() {
    }

    public static void initialize(Context context) {
        initialized = context != null;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void logout() {
        AuthenticationAPI.Sessions.signOutAll();
    }

    public static class NativeLogin {
        private boolean required;

        public void setRequired(boolean required) {
            this.required = required;
        }

        public void startFacebookNativeLogin(Activity activity, int requestCode) {
            start(activity, "facebook", requestCode);
        }

        public void startGoogleNativeLogin(Activity activity, int requestCode) {
            start(activity, "google", requestCode);
        }

        private void start(Activity activity, String provider, int requestCode) {
            activity.startActivityForResult(new Intent(activity, NativeLoginActivity.class)
                    .putExtra(NativeLoginActivity.PROVIDER, provider).putExtra("required", required), requestCode);
        }
    }

    public static class NativeLoginActivity extends Activity {
        static final String PROVIDER = "provider";

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            String token = AuthenticationAPI.Sessions.signInSocial(getIntent().getStringExtra(PROVIDER));
            setResult(RESULT_OK, new Intent().putExtra("accesstoken", token));
            finish();
        }
    }
}
