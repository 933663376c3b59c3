/*
 * Sets TranslucentActivity's five injected fields from Providers. The providers are held for the
 * injector's lifetime. Each injectMembers call asks every provider for a value and assigns it
 * through a static per-field method, in a fixed order: passenger-info store, driver record, date
 * util, token handler, response handler. The static methods write the fields directly, so they can
 * also be called alone with ready instances; that direct write is why those activity fields are
 * not private.
 */
package com.user.taxi.glad_driver.Tool.Alarm;

import com.user.taxi.glad_driver.Respository.Local.SavePassengerInfoInApp;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;
import com.user.taxi.glad_driver.View.LongTermCare.DateUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TranslucentActivity_MembersInjector implements MembersInjector<TranslucentActivity> {
    /**
     * Providers are stored instead of values, so dependencies are resolved at each injectMembers
     * call, not at construction.
     */
    private final Provider<SavePassengerInfoInApp> savePassengerInfoInAppProvider;

    private final Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider;

    private final Provider<DateUtil> dateUtilProvider;

    private final Provider<TokenExpiredHandler> tokenExpiredHandlerProvider;

    private final Provider<ResponseResultHandler> responseResultHandlerProvider;

    public TranslucentActivity_MembersInjector(
            Provider<SavePassengerInfoInApp> savePassengerInfoInAppProvider,
            Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
            Provider<DateUtil> dateUtilProvider,
            Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
            Provider<ResponseResultHandler> responseResultHandlerProvider) {
        this.savePassengerInfoInAppProvider = savePassengerInfoInAppProvider;
        this.saveDriverRecordUtilsProvider = saveDriverRecordUtilsProvider;
        this.dateUtilProvider = dateUtilProvider;
        this.tokenExpiredHandlerProvider = tokenExpiredHandlerProvider;
        this.responseResultHandlerProvider = responseResultHandlerProvider;
    }

    /**
     * Static factory that only forwards to the constructor, with the same parameter order.
     */
    public static MembersInjector<TranslucentActivity> create(
            Provider<SavePassengerInfoInApp> savePassengerInfoInAppProvider,
            Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
            Provider<DateUtil> dateUtilProvider,
            Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
            Provider<ResponseResultHandler> responseResultHandlerProvider) {
        return new TranslucentActivity_MembersInjector(savePassengerInfoInAppProvider, saveDriverRecordUtilsProvider, dateUtilProvider, tokenExpiredHandlerProvider, responseResultHandlerProvider);
    }

    @Override
    public void injectMembers(TranslucentActivity instance) {
        // Assigns fields in declaration order of the providers; none of the assignments depends on
        // another.
        injectSavePassengerInfoInApp(instance, savePassengerInfoInAppProvider.get());
        injectSaveDriverRecordUtils(instance, saveDriverRecordUtilsProvider.get());
        injectDateUtil(instance, dateUtilProvider.get());
        injectTokenExpiredHandler(instance, tokenExpiredHandlerProvider.get());
        injectResponseResultHandler(instance, responseResultHandlerProvider.get());
    }

    /**
     * Plain field assignment; this works because the target field is package-visible and this
     * class is in the same package.
     */
    public static void injectSavePassengerInfoInApp(TranslucentActivity instance,
            SavePassengerInfoInApp savePassengerInfoInApp) {
        instance.savePassengerInfoInApp = savePassengerInfoInApp;
    }

    public static void injectSaveDriverRecordUtils(TranslucentActivity instance,
            SaveDriverRecordUtils saveDriverRecordUtils) {
        instance.saveDriverRecordUtils = saveDriverRecordUtils;
    }

    public static void injectDateUtil(TranslucentActivity instance, DateUtil dateUtil) {
        instance.dateUtil = dateUtil;
    }

    public static void injectTokenExpiredHandler(TranslucentActivity instance,
            TokenExpiredHandler tokenExpiredHandler) {
        instance.tokenExpiredHandler = tokenExpiredHandler;
    }

    public static void injectResponseResultHandler(TranslucentActivity instance,
            ResponseResultHandler responseResultHandler) {
        instance.responseResultHandler = responseResultHandler;
    }
}
