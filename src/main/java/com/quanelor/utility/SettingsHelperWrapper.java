package com.quanelor.utility;

import com.alsavia.ui.common.SettingsHelper;

/**
 * Instance access to the user settings kept by {@link SettingsHelper}, for the classes that receive it from Koin.
 */
public class SettingsHelperWrapper {

    public String getLogin() {
        return SettingsHelper.getLogin();
    }
}
