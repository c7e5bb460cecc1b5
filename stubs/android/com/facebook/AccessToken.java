/*
 * Stand-in for the Facebook Android SDK's AccessToken: the real SDK is a sign-in service not
 * available here. The token is the account typed on the stand-in sign-in screen, which the
 * stand-in server knows.
 */
package com.facebook;

public final class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
