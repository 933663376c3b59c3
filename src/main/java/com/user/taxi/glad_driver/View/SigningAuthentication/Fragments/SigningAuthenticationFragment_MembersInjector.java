/*
 * Sets the token-expiry and response-result handler fields of a SigningAuthenticationFragment as a
 * Dagger MembersInjector. The constructor and create only store the two providers. injectMembers
 * fetches one value from each and passes it to the static inject method that assigns the
 * fragment's field.
 */
package com.user.taxi.glad_driver.View.SigningAuthentication.Fragments;

import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SigningAuthenticationFragment_MembersInjector implements MembersInjector<SigningAuthenticationFragment> {
    private final Provider<TokenExpiredHandler> tokenExpiredHandlerProvider;
    private final Provider<ResponseResultHandler> responseResultHandlerProvider;

    public SigningAuthenticationFragment_MembersInjector(Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
                                                         Provider<ResponseResultHandler> responseResultHandlerProvider) {
        this.tokenExpiredHandlerProvider = tokenExpiredHandlerProvider;
        this.responseResultHandlerProvider = responseResultHandlerProvider;
    }

    /**
     * Same as the constructor, with the same argument order.
     */
    public static MembersInjector<SigningAuthenticationFragment> create(
            Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
            Provider<ResponseResultHandler> responseResultHandlerProvider) {
        return new SigningAuthenticationFragment_MembersInjector(tokenExpiredHandlerProvider,
                responseResultHandlerProvider);
    }

    @Override
    public void injectMembers(SigningAuthenticationFragment instance) {
        // The token handler is assigned before the result handler; if its provider throws, the
        // result handler field is left untouched.
        injectTokenExpiredHandler(instance, tokenExpiredHandlerProvider.get());
        injectResponseResultHandler(instance, responseResultHandlerProvider.get());
    }

    /**
     * Direct field writes need both fragment fields to be non-private; values, null included, are
     * stored without checks.
     */
    public static void injectTokenExpiredHandler(SigningAuthenticationFragment instance,
                                                 TokenExpiredHandler tokenExpiredHandler) {
        instance.tokenExpiredHandler = tokenExpiredHandler;
    }

    public static void injectResponseResultHandler(SigningAuthenticationFragment instance,
                                                   ResponseResultHandler responseResultHandler) {
        instance.responseResultHandler = responseResultHandler;
    }
}
