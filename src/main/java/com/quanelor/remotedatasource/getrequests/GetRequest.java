/*
 * A subclass names the operation and its criteria. getBody wraps these with the caller and
 * customer info at send time, and parseNetworkResponse picks out the reply object under the
 * listener's key. deliverResponse or deliverError then hands the result and the HTTP status to the
 * listener. The status read while parsing is kept in a field until delivery, and each constructor
 * call refreshes the static dependency wrapper that all subclasses share.
 */
package com.quanelor.remotedatasource.getrequests;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alsavia.firebase.crash_reporting.CrashReportingHelper;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.ToNumberPolicy;
import com.quanelor.interactor.urlinteractor.GetBaseHostUrlInteractor;
import com.quanelor.remotedatasource.getrequests.wrapper.GetRequestDependencyWrapper;
import com.quanelor.remotedatasource.interceptor.factory.CallerInfoFactory;
import com.quanelor.remotedatasource.interceptor.factory.CustomerInfoFactory;
import com.quanelor.utility.SettingsHelperWrapper;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.koin.java.KoinJavaComponent;

/**
 * A request of the back end sent with Volley: it posts {"requestKey": extension} with the caller and customer info
 * to the back end's base URL (or to
 * the URL given) and hands the listener the object found under its response key in the reply. Whole numbers of the
 * reply arrive as Long, other numbers as Double.
 */
public abstract class GetRequest extends Request<Map<String, Object>> {
    private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    protected static final SettingsHelperWrapper mSettingsHelperWrapper = new SettingsHelperWrapper();
    protected static GetRequestDependencyWrapper mGetRequestDependencyWrapper;

    private final String mRequestKey;
    private final Map<String, Object> mExtension;
    private final ResponseListener mListener;
    private int mStatusCode;

    public GetRequest(String pRequestKey, String pUrl, Map<String, Object> pExtension, boolean pIncludeAuthenticatedUserInfo,
                      Object pTag, ResponseListener pListener) {
        // With no URL given, a slash is added to the base host URL, so a base ending in /api is
        // posted to /api/. The null error listener leaves every failure to deliverError.
        super(Method.POST, pUrl != null ? pUrl : KoinJavaComponent.get(GetBaseHostUrlInteractor.class).execute() + "/", null);
        mRequestKey = pRequestKey;
        // A null extension sends an empty object under the request key, not JSON null.
        mExtension = pExtension != null ? pExtension : Collections.emptyMap();
        mListener = pListener;
        mGetRequestDependencyWrapper = KoinJavaComponent.get(GetRequestDependencyWrapper.class);
        setTag(pTag);
        // Replies are never taken from Volley's cache, so every send reaches the back end.
        setShouldCache(false);
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        try {
            // LinkedHashMap keeps the operation key first, so key getOpenHouses with {listingId:
            // "42"} posts {"getOpenHouses":{"listingId":"42"},"callerInfo":…,"customerInfo":…}.
            Map<String, Object> body = new LinkedHashMap<>();
            body.put(mRequestKey, mExtension);
            // Both infos are built from the request key each time the body is asked for.
            body.put("callerInfo", KoinJavaComponent.get(CallerInfoFactory.class).getCallerInfo(mRequestKey));
            body.put("customerInfo", KoinJavaComponent.get(CustomerInfoFactory.class).getCustomerInfo(mRequestKey));
            return GSON.toJson(body).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, so this only turns the checked exception into an
            // unchecked one.
            throw new IllegalStateException(e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Response<Map<String, Object>> parseNetworkResponse(NetworkResponse pResponse) {
        // Kept for deliverResponse, which later receives only the parsed map.
        mStatusCode = pResponse.statusCode;
        try {
            // The charset comes from the Content-Type header, or UTF-8 when none is given. An
            // empty body parses to null.
            Map<String, Object> reply = GSON.fromJson(new String(pResponse.data, HttpHeaderParser.parseCharset(pResponse.headers, "UTF-8")), Map.class);
            Object value = reply == null ? null : reply.get(mListener.mResponseKey);
            // Only a JSON object counts. A missing key, a null, a list or a string under the
            // response key all end in the ParseError below.
            if (value instanceof Map) {
                return Response.success((Map<String, Object>) value, null);
            }
        } catch (JsonParseException | UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
        return Response.error(new ParseError(pResponse));
    }

    @Override
    protected void deliverResponse(Map<String, Object> pResponse) {
        mListener.onResponse(this, pResponse, mStatusCode);
    }

    @Override
    public void deliverError(VolleyError pError) {
        CrashReportingHelper.logVolleyNetworkError(this, pError);
        // Status 0 marks errors that have no HTTP reply, such as a timeout. The error class's
        // simple name, e.g. TimeoutError, is passed as the error message.
        int status = pError.networkResponse != null ? pError.networkResponse.statusCode : 0;
        mListener.onResponseWithError(this, status, pError.getClass().getSimpleName(), pError.getMessage());
    }

    /**
     * Holds the key the reply object is read from, e.g. "getOpenHousesResponse". GetRequest reads
     * this private field directly.
     */
    public abstract static class ResponseListener {
        private final String mResponseKey;

        public ResponseListener(String pResponseKey) {
            mResponseKey = pResponseKey;
        }

        public abstract void onResponse(GetRequest pGetRequest, Map<String, Object> pResponse, int pResponseCode);

        public abstract void onResponseWithError(GetRequest pGetRequest, int pStatus, String pErrorMessage, String pMessage);
    }
}
