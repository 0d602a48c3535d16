package com.alsavia.ui.common;

import android.content.Context;
import android.content.SharedPreferences;

import static org.koin.java.KoinJavaComponent.get;

/**
 * The signed-in user's settings, kept in the application's preferences.
 */
public final class SettingsHelper {

    private static final String LOGIN = "login";

    private SettingsHelper() {
    }

    private static SharedPreferences preferences() {
        return get(Context.class).getSharedPreferences("userSettings", Context.MODE_PRIVATE);
    }

    public static String getLogin() {
        return preferences().getString(LOGIN, null);
    }
}
