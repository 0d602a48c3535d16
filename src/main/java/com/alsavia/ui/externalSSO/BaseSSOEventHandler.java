package com.alsavia.ui.externalSSO;

/**
 * What the sign-in screens ask of their host.
 */
public interface BaseSSOEventHandler {
    void showErrorDialog(Throwable error, String errorCode);

    void showProgressDialog();

    void hideProgressDialog();

    void verifyEmailActivationAndSendToProspects(String accessToken, String email, boolean emailVerified, boolean fromSocialLogin, String profileId);
}
