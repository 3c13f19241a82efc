/*
 * Stand-in for Google Play Games' sign-in helper (a sign-in service that Maven Central does not
 * serve). Signing in takes the device's Google account from AccountManager; no server is asked.
 */
package com.google.example.games.basegameutils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.io.IOException;
import java.util.UUID;

public class GameHelper {

    private static final String GOOGLE_ACCOUNT_TYPE = "com.google";

    private Activity activity;
    private final GoogleApiClient apiClient = new GoogleApiClient();
    private Account account;
    private String token;

    public GameHelper(Activity activity) {
        this.activity = activity;
    }

    public void onStart(Activity activity) {
        this.activity = activity;
    }

    public void onStop() {
    }

    /** No sign-in screen is ever started here, so there is no result to resolve. */
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
    }

    /** Signs in with the device's first Google account; stays signed out when there is none. */
    public void beginUserInitiatedSignIn() {
        // Unlike the real helper, which connects to Play services, this signs in at once.
        Account[] accounts = AccountManager.get(activity).getAccountsByType(GOOGLE_ACCOUNT_TYPE);
        if (accounts.length > 0) {
            account = accounts[0];
            token = UUID.randomUUID().toString();
        }
    }

    public void signOut() {
        account = null;
        token = null;
    }

    public boolean isSignedIn() {
        return account != null;
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    /** The signed-in account's name, or null when signed out. */
    public String getUserID() {
        return account == null ? null : account.name;
    }

    public String fetchToken(String accountName) throws IOException {
        if (account == null || !account.name.equals(accountName)) {
            throw new IOException("No token for " + accountName + ": it is not the signed-in account");
        }
        return token;
    }
}
