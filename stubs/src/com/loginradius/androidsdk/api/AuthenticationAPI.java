// Stand-in for the LoginRadius Android SDK (sign-in service; not served): accounts kept in memory on the device.
// An account is an e-mail with its password (a social account has none); signing in gives an access token that
// reads the account's profile until sign-out. An unknown e-mail or a wrong password is refused.
package com.loginradius.androidsdk.api;

import com.loginradius.androidsdk.handler.AsyncHandler;
import com.loginradius.androidsdk.resource.QueryParams;
import com.loginradius.androidsdk.response.CheckAvailability;
import com.loginradius.androidsdk.response.LoginData;
import com.loginradius.androidsdk.response.userprofile.LoginRadiusUltimateUserProfile;

import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AuthenticationAPI {
    private static final class Account {
        final String id = UUID.randomUUID().toString();
        final String email;
        final String password;

        Account(String email, String password) {
            this.email = email;
            this.password = password;
        }
    }

    private static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();
    private static final Map<String, Account> TOKENS = new ConcurrentHashMap<>();

    /**
     * Each method here calls the handler before it returns, on the caller's thread, whereas the
     * real SDK answers only after a request to the LoginRadius service completes.
     */
    public void checkEmailAvailability(QueryParams params, AsyncHandler<CheckAvailability> handler) {
        handler.onSuccess(new CheckAvailability(ACCOUNTS.containsKey(key(params.getEmail()))));
    }

    public void userRegistration(QueryParams params, AsyncHandler<LoginData> handler) {
        String email = key(params.getEmail());
        if (email.isEmpty() || params.getPassword() == null || params.getPassword().length() < 6) {
            handler.onFailure(new IllegalArgumentException("An e-mail and a password of 6 characters or more are needed"), "invalid_registration");
        } else if (ACCOUNTS.putIfAbsent(email, new Account(email, params.getPassword())) != null) {
            handler.onFailure(new IllegalStateException("The account exists"), "email_exists");
        } else {
            login(params, handler);
        }
    }

    public void login(QueryParams params, AsyncHandler<LoginData> handler) {
        Account account = ACCOUNTS.get(key(params.getEmail()));
        if (account == null || account.password == null || !Objects.equals(account.password, params.getPassword())) {
            handler.onFailure(new SecurityException("Unknown e-mail or wrong password"), "invalid_credentials");
            return;
        }
        handler.onSuccess(new LoginData(signIn(account), profile(account)));
    }

    public void readAllUserProfile(QueryParams params, AsyncHandler<LoginRadiusUltimateUserProfile> handler) {
        Account account = params.getAccess_token() == null ? null : TOKENS.get(params.getAccess_token());
        if (account == null) {
            handler.onFailure(new SecurityException("Unknown access token"), "invalid_token");
        } else {
            handler.onSuccess(profile(account));
        }
    }

    /** The account a social provider vouches for (created on its first sign-in), signed in. */
    static String signInSocial(String provider) {
        String email = provider + "-user@" + provider + ".example";
        return signIn(ACCOUNTS.computeIfAbsent(email, e -> new Account(e, null)));
    }

    static void signOutAll() {
        TOKENS.clear();
    }

    private static String signIn(Account account) {
        String token = UUID.randomUUID().toString();
        TOKENS.put(token, account);
        return token;
    }

    private static LoginRadiusUltimateUserProfile profile(Account account) {
        // Every profile reports its e-mail as verified, with no verification step, unlike the
        // service, which reports an address as unverified until the user confirms it.
        return new LoginRadiusUltimateUserProfile(account.id, account.email, true);
    }

    private static String key(String email) {
        return email == null ? "" : email.trim().toLowerCase(java.util.Locale.ROOT);
    }

    /** Bridges the helper package to the accounts. */
    public static final class Sessions {
        private Sessions() {
        }

        public static String signInSocial(String provider) { return AuthenticationAPI.signInSocial(provider); }

        public static void signOutAll() { AuthenticationAPI.signOutAll(); }
    }
}
