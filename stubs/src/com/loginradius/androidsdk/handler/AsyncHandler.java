// Stand-in for the LoginRadius Android SDK (sign-in service; not served): accounts kept in memory on the device.
package com.loginradius.androidsdk.handler;

public interface AsyncHandler<T> {
    void onSuccess(T data);

    void onFailure(Throwable error, String errorCode);
}
