/*
 * Builds a GET request under the key "activateBrokerLink" whose parameters hold the given code
 * and, when requested, the stored public client lead id. The nested Response owns the listener
 * handed to the base request. On a reply, that listener maps the user info and the first picture
 * entry to domain objects, reads the contact, agent and lead ids, and shows an error dialog if
 * none of them is present. It then forwards everything to the subclass's onResponse unless the
 * request was canceled.
 */
package com.quanelor.remotedatasource.getrequests;

import android.text.TextUtils;

import com.quanelor.data.UserInfo;
import com.quanelor.data.branding.BrandingConfig;
import com.quanelor.remotedatasource.branding.current.CurrentBrandingConfigRemoteEntityMapper;
import com.quanelor.remotedatasource.common.RemoteServiceUtil;
import com.quanelor.remotedatasource.user.UserInfoRemoteEntityMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.koin.java.KoinJavaComponent;

public class ActivateBrokerLink extends GetRequest implements RequestFromUiInterface {
    public static final String REQUEST_KEY = "activateBrokerLink";
    public static final String RESPONSE_KEY = "activateBrokerLinkResponse";

    private final Response mResponse;
    private final String mCode;
    private boolean mIncludeAuthenticatedUserInfo = false;
    private boolean mFromUI;

    /**
     * Always includes authenticated user info, passing true both to the parameter builder and to
     * the base request. pResponse is dereferenced inside the super call, so it must not be null.
     */
    public ActivateBrokerLink(String pCode, boolean pFromUI, Response pResponse) {
        super(REQUEST_KEY, null, getExtension(pCode, true), true, null, pResponse.getResponseListener());

        mResponse = pResponse;
        mCode = pCode;
        mIncludeAuthenticatedUserInfo = true;
        mFromUI = pFromUI;
    }

    /**
     * Lets the caller choose; the same flag both controls whether leadId is added to the
     * parameters and is passed through to the base request.
     */
    public ActivateBrokerLink(String pCode, boolean pIncludeAuthenticatedUserInfo, boolean pFromUI, Response pResponse) {
        super(REQUEST_KEY, null, getExtension(pCode, pIncludeAuthenticatedUserInfo), pIncludeAuthenticatedUserInfo, null, pResponse.getResponseListener());

        mResponse = pResponse;
        mCode = pCode;
        mIncludeAuthenticatedUserInfo = pIncludeAuthenticatedUserInfo;
        mFromUI = pFromUI;
    }

    @Override
    public boolean isFromUI() {
        return mFromUI;
    }

    public Response getResponseListener() {
        return mResponse;
    }

    public String getCode() {
        return mCode;
    }

    public Boolean includeAuthenticatedUserInfo() {
        return mIncludeAuthenticatedUserInfo;
    }

    /**
     * Static because it runs inside the super(...) call, before the instance exists. For example,
     * code "ABC" with the flag true and stored lead id "L1" gives {code=ABC, leadId=L1}. An empty
     * code is left out, and with the flag false only the code can appear.
     */
    private static Map<String, Object> getExtension(String pCode, boolean pIncludeAuthenticatedUserInfo) {
        String clientLeadId;

        Map<String, Object> extension = new HashMap<>();

        if (!TextUtils.isEmpty(pCode)) {
            extension.put(RequestKey.CODE.getKey(), pCode);
        }

        clientLeadId = mSettingsHelperWrapper.getPublicClientLeadId();
        if (pIncludeAuthenticatedUserInfo && !TextUtils.isEmpty(clientLeadId)) {
            extension.put(RequestKey.LEAD_ID.getKey(), clientLeadId);
        }

        return extension;
    }

    public enum RequestKey {
        CODE("code"),
        CONTACT_ID("contactId"),
        AGENT_ID("agentId"),
        LEAD_ID("leadId");

        private final String key;

        RequestKey(String value) {
            key = value;
        }

        public String getKey() {
            return key;
        }
    }

    public enum ResponseKey {
        USER_INFO("userInfo"),
        STATUS("status"),
        MESSAGE("message"),
        CONTACT_ID("contactId"),
        AGENT_ID("agentId"),
        LEAD_ID("leadId"),
        PICTURES("pictures");

        private final String key;

        ResponseKey(String value) {
            key = value;
        }

        public String getKey() {
            return key;
        }
    }

    public static abstract class Response {
        public abstract void onResponse(GetRequest pGetRequest, UserInfo pUserInfo, BrandingConfig pBrandingConfig, String pContactId, String pAgentId, String pLeadId, boolean pReDisplayOnline);

        /**
         * Returning true lets the listener show the standard error dialog; an override can return
         * false to suppress it.
         */
        public boolean onResponseWithError(GetRequest activateBrokerLinkRequest, int status, String errorMessage, String message) {
            return true;
        }

        public GetRequest.ResponseListener getResponseListener() { return responseListener; }
        /**
         * One listener per Response instance; as an inner class it calls back into Response.this,
         * so subclass overrides take effect.
         */
        private GetRequest.ResponseListener responseListener = new GetRequest.ResponseListener(ActivateBrokerLink.RESPONSE_KEY) {
            @Override
            public void onResponseWithError(GetRequest activateBrokerLinkRequest, int status, String errorMessage, String message) {
                // The dialog appears only when the subclass allows it and the request has not been
                // canceled.
                if (Response.this.onResponseWithError(activateBrokerLinkRequest, status, errorMessage, message) && !activateBrokerLinkRequest.isCanceled()) {
                    mGetRequestDependencyWrapper.showErrorDialog(status, errorMessage, message);
                }
            }

            @Override
            public void onResponse(GetRequest pGetRequest, Map<String, Object> pResponse, int pResponseCode) {
                Object value;
                // Set when the response carries at least one of contact, agent or lead id
                boolean valid = false;
                UserInfo userInfo = null;
                List<Object> pictures;
                BrandingConfig brandingConfig = null;
                String contactId = "";
                String agentId = "";
                String leadId = "";
                UserInfoRemoteEntityMapper userInfoRemoteEntityMapper;
                CurrentBrandingConfigRemoteEntityMapper brandingConfigRemoteEntityMapper;

                // userInfo stays null when the reply has no user info.
                value = pResponse.get(ResponseKey.USER_INFO.getKey());
                if (value != null) {
                    userInfoRemoteEntityMapper = KoinJavaComponent.inject(UserInfoRemoteEntityMapper.class).getValue();
                    userInfo = userInfoRemoteEntityMapper.toEntity((Map<String, Object>) value);
                }

                // Only the first picture entry is mapped into the branding config; any later
                // entries are ignored, and an empty list leaves it null.
                pictures = RemoteServiceUtil.toArray(pResponse.get(ResponseKey.PICTURES.getKey()));
                if (pictures.size() > 0) {
                    brandingConfigRemoteEntityMapper = KoinJavaComponent.inject(CurrentBrandingConfigRemoteEntityMapper.class).getValue();
                    brandingConfig = brandingConfigRemoteEntityMapper.toEntity((Map<String, Object>) pictures.get(0));
                }

                // Each id defaults to an empty string when absent, and toString turns a numeric
                // value into text.
                value = pResponse.get(ResponseKey.CONTACT_ID.getKey());
                if (value != null) {
                    contactId = value.toString();
                    valid = true;
                }

                value = pResponse.get(ResponseKey.AGENT_ID.getKey());
                if (value != null) {
                    agentId = value.toString();
                    valid = true;
                }

                value = pResponse.get(ResponseKey.LEAD_ID.getKey());
                if (value != null) {
                    leadId = value.toString();
                    valid = true;
                }

                // The dialog text comes from status.message. This runs even for a canceled
                // request, and onResponse is still called with valid false as pReDisplayOnline.
                if (!valid) {
                    mGetRequestDependencyWrapper.showErrorDialog(RemoteServiceUtil.getKeyValueAsString(ResponseKey.MESSAGE.getKey(), RemoteServiceUtil.getKeyValueAsMap(ResponseKey.STATUS.getKey(), pResponse)));
                }

                if (!pGetRequest.isCanceled()) Response.this.onResponse(pGetRequest, userInfo, brandingConfig, contactId, agentId, leadId, valid);
            }
        };
    }
}
