/*
 * Stand-in for the Facebook Android SDK's FacebookException: the real SDK is a sign-in service not
 * available here.
 */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
