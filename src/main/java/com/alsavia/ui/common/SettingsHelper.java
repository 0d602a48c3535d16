package com.alsavia.ui.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quanelor.interactor.language.GetCurrentLanguageInteractor;

import static org.koin.java.KoinJavaComponent.get;

/**
 * The signed-in user's settings, kept in the application's preferences: the agent's credentials, or for a client
 * of an agent's branded application the agent, contact and lead it is linked to.
 */
public final class SettingsHelper {

    private static final String LOGIN = "login";
    private static final String PASSWORD = "password";
    private static final String PUBLIC_CLIENT_AGENT_ID = "public_client_agent_id";
    private static final String PUBLIC_CLIENT_CONTACT_ID = "public_client_contact_id";
    private static final String PUBLIC_CLIENT_LEAD_ID = "public_client_lead_id";
    private static final String REF_VALUES_VERSION = "ref_values_version";
    private static final String REF_VALUES_DATE = "ref_values_date";
    private static final String REF_VALUES_DIRTY = "ref_values_dirty";
    private static final String PUBLIC_CLIENT_NO_ACCESS_CODE = "public_client_no_access_code";
    private static final String DEMI_BRANDING_CREATE_LEAD_FORM_DISABLED = "demi_branding_create_lead_form_disabled";

    private SettingsHelper() {
    }

    private static SharedPreferences preferences() {
        return get(Context.class).getSharedPreferences("userSettings", Context.MODE_PRIVATE);
    }

    public static String getLogin() {
        return preferences().getString(LOGIN, null);
    }

    public static String getPassword() {
        return preferences().getString(PASSWORD, null);
    }

    public static String getLanguage() {
        return get(GetCurrentLanguageInteractor.class).execute().getKey();
    }

    public static String getPublicClientAgentId() {
        return preferences().getString(PUBLIC_CLIENT_AGENT_ID, null);
    }

    public static String getPublicClientContactId() {
        return preferences().getString(PUBLIC_CLIENT_CONTACT_ID, null);
    }

    public static String getPublicClientLeadId() {
        return preferences().getString(PUBLIC_CLIENT_LEAD_ID, null);
    }

    public static void savePublicClientLeadId(String leadId) {
        preferences().edit().putString(PUBLIC_CLIENT_LEAD_ID, leadId).apply();
    }

    /**
     * Demi branding: the client is linked to an agent only.
     */
    public static boolean hasCompleteDemiBrandingLoginInfos() {
        return !TextUtils.isEmpty(getPublicClientAgentId()) && TextUtils.isEmpty(getPublicClientContactId());
    }

    /**
     * Full branding: the client is linked to an agent as one of the agent's contacts.
     */
    public static boolean hasCompletePublicLoginInfos() {
        return !TextUtils.isEmpty(getPublicClientAgentId()) && !TextUtils.isEmpty(getPublicClientContactId());
    }

    public static String getRefValuesVersion() {
        return preferences().getString(REF_VALUES_VERSION, null);
    }

    public static boolean isRefValuesDirty() {
        return preferences().getBoolean(REF_VALUES_DIRTY, false);
    }

    /**
     * @param version the reference values' version
     * @param date    when they were fetched, or null
     * @param isDirty whether they must be fetched again
     */
    public static void saveRefValuesVersion(String version, String date, boolean isDirty) {
        preferences().edit()
                .putString(REF_VALUES_VERSION, version)
                .putString(REF_VALUES_DATE, date)
                .putBoolean(REF_VALUES_DIRTY, isDirty)
                .apply();
    }

    /**
     * @param keepLogin keeps the login name for the next sign-in; the password always goes
     */
    public static void clearLoginInfos(boolean keepLogin) {
        SharedPreferences.Editor editor = preferences().edit().remove(PASSWORD);
        if (!keepLogin) {
            editor.remove(LOGIN);
        }
        editor.apply();
    }

    /**
     * Forgets the agent, contact and lead the client is linked to.
     *
     * @param clearNoAccessCode    also forgets that the client chose to go on without an access code
     * @param clearLeadFormDisabled also forgets that the demi-branding lead form was turned off
     */
    public static void clearPublicClientInfos(boolean clearNoAccessCode, boolean clearLeadFormDisabled) {
        SharedPreferences.Editor editor = preferences().edit()
                .remove(PUBLIC_CLIENT_AGENT_ID)
                .remove(PUBLIC_CLIENT_CONTACT_ID)
                .remove(PUBLIC_CLIENT_LEAD_ID);
        if (clearNoAccessCode) {
            editor.remove(PUBLIC_CLIENT_NO_ACCESS_CODE);
        }
        if (clearLeadFormDisabled) {
            editor.remove(DEMI_BRANDING_CREATE_LEAD_FORM_DISABLED);
        }
        editor.apply();
    }

    public static void clearPublicClientContactId() {
        preferences().edit().remove(PUBLIC_CLIENT_CONTACT_ID).apply();
    }

    public static void setDemiBrandingCreateLeadFormDisabled(boolean disabled) {
        preferences().edit().putBoolean(DEMI_BRANDING_CREATE_LEAD_FORM_DISABLED, disabled).apply();
    }

    public static void savePublicClientNoAccessCode(boolean noAccessCode) {
        preferences().edit().putBoolean(PUBLIC_CLIENT_NO_ACCESS_CODE, noAccessCode).apply();
    }

    public static boolean isPublicClientNoAccessCode() {
        return preferences().getBoolean(PUBLIC_CLIENT_NO_ACCESS_CODE, false);
    }

    /** The link that the agent's access code made: the agent, and the contact or the lead the client is. */
    public static void savePublicClientInfos(String accessCode, String agentId, String contactId, String leadId) {
        preferences().edit().putString(PUBLIC_CLIENT_ACCESS_CODE, accessCode).putString(PUBLIC_CLIENT_AGENT_ID, agentId)
                .putString(PUBLIC_CLIENT_CONTACT_ID, contactId).putString(PUBLIC_CLIENT_LEAD_ID, leadId).apply();
    }

    /** Forgets the user's settings; whether the view tour was seen stays, as it belongs to the install. */
    public static void clearAll() {
        preferences().edit().clear().putBoolean(FORCE_SHOWING_VIEW_TOUR, isForceShowingViewTour()).apply();
    }

    private static final String SYNC_CONFIG = "sync_config";
    private static final String FORCE_SHOWING_VIEW_TOUR = "force_showing_view_tour";
    private static final String PUBLIC_CLIENT_ACCESS_CODE = "public_client_access_code";
    private static final String PUSH_NOTIF_TOKEN = "push_notif_token";
    private static final String DEMI_BRANDING_FORM_LAST_SKIP = "demi_branding_form_last_skip";

    /** The sync settings last read from or written to the back end, null before. */
    public static com.alsavia.data.SyncConfig getSyncConfig() {
        String json = preferences().getString(SYNC_CONFIG, null);
        return json == null ? null : new com.alsavia.data.SyncConfig(new com.google.gson.Gson().fromJson(json, java.util.Map.class));
    }

    public static void saveSyncConfig(com.alsavia.data.SyncConfig syncConfig) {
        try {
            preferences().edit().putString(SYNC_CONFIG, String.valueOf(syncConfig.toJSON())).apply();
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the launcher opens the view tour; a new install has not seen it yet. */
    public static boolean isForceShowingViewTour() {
        return preferences().getBoolean(FORCE_SHOWING_VIEW_TOUR, true);
    }

    public static void saveForceShowingViewTour(boolean force) {
        preferences().edit().putBoolean(FORCE_SHOWING_VIEW_TOUR, force).apply();
    }

    /** The agent's access code the client entered. */
    public static String getPublicClientAccessCode() {
        return preferences().getString(PUBLIC_CLIENT_ACCESS_CODE, null);
    }

    public static String getPushNotifToken() {
        return preferences().getString(PUSH_NOTIF_TOKEN, null);
    }

    /** When the client last skipped the demi-branding lead form (epoch ms), null if never. */
    public static Long getDemiBrandingFormLastSkip() {
        long skip = preferences().getLong(DEMI_BRANDING_FORM_LAST_SKIP, -1);
        return skip < 0 ? null : skip;
    }

    /** The brand's Facebook application. */
    public static String getFacebookAppId() {
        return get(Context.class).getString(com.alsavia.R.string.facebook_app_id);
    }
}
