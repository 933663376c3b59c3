/*
 * Fills the four dependency fields of an InputJobNumberFragment as a Dagger MembersInjector. The
 * constructor and create only store the providers. injectMembers asks each provider for one value
 * per call and hands it to the matching static inject method, which writes it straight into the
 * fragment's field. Nothing reaches the fragment until injectMembers runs.
 */
package com.user.taxi.glad_driver.View.SigningAuthentication.Fragments;

import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InputJobNumberFragment_MembersInjector implements MembersInjector<InputJobNumberFragment> {
    /**
     * Held for the life of the injector and queried on each injectMembers call, never in the
     * constructor.
     */
    private final Provider<SaveDriverInfoInApp> saveDriverInfoProvider;
    private final Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider;
    private final Provider<TokenExpiredHandler> tokenExpiredHandlerProvider;
    private final Provider<ResponseResultHandler> responseResultHandlerProvider;

    public InputJobNumberFragment_MembersInjector(Provider<SaveDriverInfoInApp> saveDriverInfoProvider,
                                                  Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
                                                  Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
                                                  Provider<ResponseResultHandler> responseResultHandlerProvider) {
        this.saveDriverInfoProvider = saveDriverInfoProvider;
        this.saveDriverRecordUtilsProvider = saveDriverRecordUtilsProvider;
        this.tokenExpiredHandlerProvider = tokenExpiredHandlerProvider;
        this.responseResultHandlerProvider = responseResultHandlerProvider;
    }

    public static MembersInjector<InputJobNumberFragment> create(Provider<SaveDriverInfoInApp> saveDriverInfoProvider,
                                                                 Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
                                                                 Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
                                                                 Provider<ResponseResultHandler> responseResultHandlerProvider) {
        return new InputJobNumberFragment_MembersInjector(saveDriverInfoProvider,
                saveDriverRecordUtilsProvider,
                tokenExpiredHandlerProvider,
                responseResultHandlerProvider);
    }

    /**
     * Every call asks each provider again, so each fragment gets whatever its own get() calls
     * return, whether shared or new, depending on the binding.
     */
    @Override
    public void injectMembers(InputJobNumberFragment instance) {
        // A provider that throws stops injection here, leaving this field and the later ones
        // unassigned.
        injectSaveDriverInfo(instance, saveDriverInfoProvider.get());
        injectSaveDriverRecordUtils(instance, saveDriverRecordUtilsProvider.get());
        injectTokenExpiredHandler(instance, tokenExpiredHandlerProvider.get());
        injectResponseResultHandler(instance, responseResultHandlerProvider.get());
    }

    /**
     * Assigns the field directly, so the fragment's field must not be private; a null argument is
     * stored as null.
     */
    public static void injectSaveDriverInfo(InputJobNumberFragment instance,
                                            SaveDriverInfoInApp saveDriverInfo) {
        instance.saveDriverInfo = saveDriverInfo;
    }

    public static void injectSaveDriverRecordUtils(InputJobNumberFragment instance,
                                                   SaveDriverRecordUtils saveDriverRecordUtils) {
        instance.saveDriverRecordUtils = saveDriverRecordUtils;
    }

    public static void injectTokenExpiredHandler(InputJobNumberFragment instance,
                                                 TokenExpiredHandler tokenExpiredHandler) {
        instance.tokenExpiredHandler = tokenExpiredHandler;
    }

    /**
     * Each static inject method can be called alone, letting a caller set one field without
     * building the injector.
     */
    public static void injectResponseResultHandler(InputJobNumberFragment instance,
                                                   ResponseResultHandler responseResultHandler) {
        instance.responseResultHandler = responseResultHandler;
    }
}
