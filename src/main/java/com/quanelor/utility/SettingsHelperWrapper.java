/*
 * Every method forwards to the static SettingsHelper method of the same name with the same
 * arguments and returns its result untouched. The wrapper holds no state, so all its instances
 * read and write the same settings that SettingsHelper keeps.
 */
package com.quanelor.utility;

import com.alsavia.ui.common.SettingsHelper;

/**
 * Instance access to the user settings kept by {@link SettingsHelper}, for the classes that receive it from Koin.
 */
public class SettingsHelperWrapper {

    public String getLogin() {
        return SettingsHelper.getLogin();
    }

    public String getPassword() {
        return SettingsHelper.getPassword();
    }

    public String getLanguage() {
        return SettingsHelper.getLanguage();
    }

    public String getPublicClientAgentId() {
        return SettingsHelper.getPublicClientAgentId();
    }

    public String getPublicClientContactId() {
        return SettingsHelper.getPublicClientContactId();
    }

    public String getPublicClientLeadId() {
        return SettingsHelper.getPublicClientLeadId();
    }

    public boolean hasCompleteDemiBrandingLoginInfos() {
        return SettingsHelper.hasCompleteDemiBrandingLoginInfos();
    }

    public boolean hasCompletePublicLoginInfos() {
        return SettingsHelper.hasCompletePublicLoginInfos();
    }

    public String getRefValuesVersion() {
        return SettingsHelper.getRefValuesVersion();
    }

    public boolean isRefValuesDirty() {
        return SettingsHelper.isRefValuesDirty();
    }

    /**
     * The version, its date and the dirty flag are passed on together in one call, and this class
     * adds no check of its arguments.
     */
    public void saveRefValuesVersion(String version, String date, boolean isDirty) {
        SettingsHelper.saveRefValuesVersion(version, date, isDirty);
    }
}
