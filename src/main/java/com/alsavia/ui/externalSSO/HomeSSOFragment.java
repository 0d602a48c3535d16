/*
 * Shows the first screen of an external sign-in flow. The user either types an email, which is
 * validated locally and then checked for an existing account, or taps the Facebook or Google
 * button to start a native social login through the LoginRadius SDK. Results go to the host
 * activity through HomeSSOCallback: the login form for a known email, the register form for a new
 * one, or the social access token with profile details. The callback is set in onAttach and
 * cleared in onDetach, and every asynchronous handler null-checks it, so replies that arrive after
 * detach are dropped.
 */
package com.alsavia.ui.externalSSO;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.loginradius.androidsdk.api.AuthenticationAPI;
import com.loginradius.androidsdk.handler.AsyncHandler;
import com.loginradius.androidsdk.helper.LoginRadiusSDK;
import com.loginradius.androidsdk.resource.QueryParams;
import com.loginradius.androidsdk.response.CheckAvailability;
import com.loginradius.androidsdk.response.userprofile.LoginRadiusUltimateUserProfile;
import com.alsavia.R;
import com.alsavia.databinding.ExternalSsoHomeFragmentBinding;
import com.alsavia.ui.common.BaseFragment;
import com.alsavia.ui.common.color.BrandingColorProvider;
import com.alsavia.ui.utils.UIUtil;
import com.alsavia.ui.utils.dialog.ErrorDialogs;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class HomeSSOFragment extends BaseFragment
{
    /**
     * Request code passed to the SDK's native login; onActivityResult reacts only to results
     * carrying this code.
     */
    public static final int SOCIAL_LOGIN_REQUEST_CODE = 2;
    /**
     * Resolved lazily from Koin on the first getValue, which happens in onCreateView to tint two
     * headings with the accent color.
     */
    private Lazy<BrandingColorProvider> colorProvider = KoinJavaComponent.inject(BrandingColorProvider.class);

    /**
     * Bundle keys for newInstance; each key is the constant's own name.
     */
    public enum ArgumentKey
    {
        FROM_SETTINGS;

        private final String key;

        ArgumentKey()
        {
            this.key = name();
        }

        public String getKey()
        {
            return key;
        }
    }

    /**
     * Stores fromSettings under FROM_SETTINGS; onCreateView reads it to choose the title text.
     */
    public static HomeSSOFragment newInstance(boolean fromSettings)
    {
        HomeSSOFragment fragment = new HomeSSOFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ArgumentKey.FROM_SETTINGS.getKey(), fromSettings);
        fragment.setArguments(bundle);

        return fragment;
    }

    private TextInputEditText mEmailTextInputEditText;
    private Button mNextButton;
    private Button mFacebookLoginButton;
    private Button mGoogleLoginButton;
    TextView mDisclaimerLink;
    private HomeSSOCallback mCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ExternalSsoHomeFragmentBinding binding = ExternalSsoHomeFragmentBinding.inflate(inflater, container, false);

        Bundle arguments = getArguments();
        // Defaults to true when there are no arguments or the key is absent, so a fragment created
        // without newInstance shows the enter-email title.
        final boolean fromSettings = arguments == null || arguments.getBoolean(ArgumentKey.FROM_SETTINGS.getKey(), true);

        // Looks up views by id on the binding root and keeps them in fields, because the click
        // handlers and validation read them later.
        mEmailTextInputEditText = binding.getRoot().findViewById(R.id.emailTextInputEditText);
        mNextButton = binding.getRoot().findViewById(R.id.nextButton);
        mFacebookLoginButton = binding.getRoot().findViewById(R.id.facebookLoginButton);
        mGoogleLoginButton = binding.getRoot().findViewById(R.id.googleLoginButton);
        mDisclaimerLink = binding.getRoot().findViewById(R.id.disclaimerLink);

        TextView title = binding.getRoot().findViewById(R.id.homeTitleTextView);
        title.setTextColor(colorProvider.getValue().getAccentColor());
        String titleText = fromSettings
                ? getString(R.string.external_sso_home_enter_email_title)
                : getString(R.string.external_sso_home_access_favorite_everywhere_title);
        title.setText(titleText);

        TextView orSocialLoginTextView = binding.getRoot().findViewById(R.id.orSocialLoginTextView);
        orSocialLoginTextView.setTextColor(colorProvider.getValue().getAccentColor());

        // Disables the button before the check; every exit of checkEmailAvailabilityThenNext
        // re-enables it, whether validation fails or the request succeeds or fails.
        mNextButton.setOnClickListener(v -> {
            UIUtil.hideSoftKeyboard(mEmailTextInputEditText);

            mNextButton.setEnabled(false);
            checkEmailAvailabilityThenNext();

        });

        setupDisclaimerHyperlink();
        bindSocialProviders();

        // Hides the keyboard again once the view is built, so the screen opens without it.
        UIUtil.hideSoftKeyboard(mEmailTextInputEditText);

        return binding.getRoot();
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // The host activity must implement HomeSSOCallback; otherwise attaching fails at once with
        // a ClassCastException naming the required interface.
        try
        {
            mCallback = (HomeSSOCallback) context;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(context.toString()
                    + " must implement " + HomeSSOCallback.class.getName());
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Cleared so that callbacks from pending SDK requests do nothing after the fragment leaves
        // its activity.
        mCallback = null;
    }

    private void bindSocialProviders()
    {
        mFacebookLoginButton.setOnClickListener(v -> {
            LoginRadiusSDK.NativeLogin nativeLogin = new LoginRadiusSDK.NativeLogin();
            // Both buttons start the SDK's native login on the host activity with
            // SOCIAL_LOGIN_REQUEST_CODE, the code onActivityResult filters on; setRequired(false)
            // is passed to the SDK unchanged.
            nativeLogin.setRequired(false);
            nativeLogin.startFacebookNativeLogin(getActivity(), SOCIAL_LOGIN_REQUEST_CODE);
        });

        mGoogleLoginButton.setOnClickListener(v -> {
            LoginRadiusSDK.NativeLogin nativeLogin = new LoginRadiusSDK.NativeLogin();
            nativeLogin.setRequired(false);
            nativeLogin.startGoogleNativeLogin(getActivity(), SOCIAL_LOGIN_REQUEST_CODE);
        });
    }

    private void checkEmailAvailabilityThenNext()
    {
        if (!validateEmail())
        {
            mNextButton.setEnabled(true);
            return;
        }

        // Trimmed again here so it matches the text that validateEmail accepted.
        final String email = mEmailTextInputEditText.getText().toString().trim();

        QueryParams params = new QueryParams();
        params.setEmail(email);

        AuthenticationAPI authObj = new AuthenticationAPI();
        authObj.checkEmailAvailability(params, new AsyncHandler<CheckAvailability>()
        {
            @Override
            public void onSuccess(CheckAvailability data)
            {
                mNextButton.setEnabled(true);
                // An existing account leads to the password form and an unknown email to the
                // registration form; both receive the trimmed email.
                if (data.getIsExist())
                {
                    if (mCallback != null)
                    {
                        mCallback.showLoginPasswordForm(email);
                    }
                }
                else
                {
                    if (mCallback != null)
                    {
                        mCallback.showRegisterForm(email);
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String errorCode)
            {
                mNextButton.setEnabled(true);

                if (mCallback != null)
                {
                    mCallback.showErrorDialog(error, errorCode);
                }
            }
        });
    }

    private boolean validateEmail()
    {
        String email = mEmailTextInputEditText.getText().toString().trim();

        // Rejects an empty field or one that does not match Android's EMAIL_ADDRESS pattern. For
        // example, "name@host" fails because the pattern needs at least one dot-separated label
        // after the domain.
        if (email.isEmpty() || !isValidEmail(email))
        {
            // The dialog is shown only while attached, but focus moves to the field either way.
            if (mCallback != null)
            {
                ErrorDialogs.showErrorDialog(getString(R.string.external_sso_common_email_invalid_error));
            }
            requestFocus(mEmailTextInputEditText);
            return false;
        }

        return true;
    }

    private static boolean isValidEmail(String email)
    {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private void requestFocus(final TextInputEditText view)
    {
        // Shows the keyboard only when the field actually took focus, and in a posted runnable so
        // it runs after the focus change is applied.
        if (view.requestFocus())
        {
            view.post(new Runnable()
            {
                @Override
                public void run()
                {
                    UIUtil.showSoftKeyboard(view);
                }
            });
        }
    }

    private void showProgressDialog()
    {
        if (mCallback != null)
        {
            mCallback.showProgressDialog();
        }
    }

    private void hideProgressDialog()
    {
        if (mCallback != null)
        {
            mCallback.hideProgressDialog();
        }
    }

    /**
     * Keys of the social-login result intent: EXTRAS is searched for in the intent's text form,
     * and ACCESS_TOKEN names the token extra.
     */
    private enum OnActivityResultsExtraKey
    {
        EXTRAS("extras"),
        ACCESS_TOKEN("accesstoken");

        private String mKey;

        OnActivityResultsExtraKey(String key)
        {
            mKey = key;
        }

        public String getKey()
        {
            return mKey;
        }
    }

    private void setupDisclaimerHyperlink()
    {
        mDisclaimerLink.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void getUserProfileFromSocialLogin(final String pAccessToken)
    {
        // Shows progress before the profile request; both outcomes hide it first, while the
        // callback is still set.
        showProgressDialog();
        QueryParams queryParams = new QueryParams();
        queryParams.setAccess_token(pAccessToken);
        AuthenticationAPI authObj = new AuthenticationAPI();
        authObj.readAllUserProfile(queryParams, new AsyncHandler<LoginRadiusUltimateUserProfile>()
        {
            @Override
            public void onSuccess(LoginRadiusUltimateUserProfile profileData)
            {
                hideProgressDialog();
                if (mCallback != null)
                {
                    // Uses the first listed email address, or an empty string when the profile has
                    // none, and hands the host the access token, the email-verified flag, true and
                    // the profile ID.
                    String emailValue = profileData.Email != null && profileData.Email.size() > 0
                            ? profileData.Email.get(0).Value : "";
                    mCallback.verifyEmailActivationAndSendToProspects(pAccessToken, emailValue,
                            profileData.getEmailVerified(), true, profileData.ID);
                }
            }

            @Override
            public void onFailure(Throwable error, String errorCode)
            {
                hideProgressDialog();
                if (mCallback != null)
                {
                    mCallback.showErrorDialog(error, errorCode);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on results with SOCIAL_LOGIN_REQUEST_CODE and a non-null intent whose toString
        // contains "extras"; the token extra is then used to read the user's profile.
        if (requestCode == SOCIAL_LOGIN_REQUEST_CODE && data != null && data.toString().contains(OnActivityResultsExtraKey.EXTRAS.getKey()))
        {
            String mAccessToken = data.getStringExtra(OnActivityResultsExtraKey.ACCESS_TOKEN.getKey());
            getUserProfileFromSocialLogin(mAccessToken);
        }
    }

    /**
     * Contract the host activity fulfils; together with the inherited BaseSSOEventHandler methods
     * used here (error and progress dialogs, email verification), it receives the outcomes of the
     * email check and the social login.
     */
    public interface HomeSSOCallback extends BaseSSOEventHandler
    {
        void showLoginPasswordForm(String email);
        void showRegisterForm(String email);
        void sendExternalAuthToProspects(String externalAuthToken, String email);
    }
}
