/*
 * Populates three fields of a TotalSignatureFragment as a Dagger MembersInjector: the record
 * utilities, the token-expiry handler and the response-result handler. The constructor or create
 * stores the providers, which are only called inside injectMembers. It takes one value from each
 * and forwards it to a static inject method that writes the fragment's field directly.
 */
package com.user.taxi.glad_driver.View.SigningAuthentication.Fragments;

import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TotalSignatureFragment_MembersInjector implements MembersInjector<TotalSignatureFragment> {
    private final Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider;
    private final Provider<TokenExpiredHandler> tokenExpiredHandlerProvider;
    private final Provider<ResponseResultHandler> responseResultHandlerProvider;

    public TotalSignatureFragment_MembersInjector(Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
                                                  Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
                                                  Provider<ResponseResultHandler> responseResultHandlerProvider) {
        this.saveDriverRecordUtilsProvider = saveDriverRecordUtilsProvider;
        this.tokenExpiredHandlerProvider = tokenExpiredHandlerProvider;
        this.responseResultHandlerProvider = responseResultHandlerProvider;
    }

    public static MembersInjector<TotalSignatureFragment> create(
            Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
            Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
            Provider<ResponseResultHandler> responseResultHandlerProvider) {
        return new TotalSignatureFragment_MembersInjector(saveDriverRecordUtilsProvider,
                tokenExpiredHandlerProvider,
                responseResultHandlerProvider);
    }

    /**
     * The providers are queried again on each call, so re-injecting the same fragment overwrites
     * all three fields with fresh get() results.
     */
    @Override
    public void injectMembers(TotalSignatureFragment instance) {
        // Fields are set in declaration order; an exception from one provider leaves the fields
        // after it unset.
        injectSaveDriverRecordUtils(instance, saveDriverRecordUtilsProvider.get());
        injectTokenExpiredHandler(instance, tokenExpiredHandlerProvider.get());
        injectResponseResultHandler(instance, responseResultHandlerProvider.get());
    }

    /**
     * The target field must be non-private, since it is assigned from this class; no null check is
     * made.
     */
    public static void injectSaveDriverRecordUtils(TotalSignatureFragment instance,
                                                   SaveDriverRecordUtils saveDriverRecordUtils) {
        instance.saveDriverRecordUtils = saveDriverRecordUtils;
    }

    public static void injectTokenExpiredHandler(TotalSignatureFragment instance,
                                                 TokenExpiredHandler tokenExpiredHandler) {
        instance.tokenExpiredHandler = tokenExpiredHandler;
    }

    /**
     * The static setters can also be used alone to assign one field without the others.
     */
    public static void injectResponseResultHandler(TotalSignatureFragment instance,
                                                   ResponseResultHandler responseResultHandler) {
        instance.responseResultHandler = responseResultHandler;
    }
}
