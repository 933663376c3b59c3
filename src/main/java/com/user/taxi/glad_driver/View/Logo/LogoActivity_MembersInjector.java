/*
 * Fills LogoActivity's seven @Inject fields from providers. The constructor and create store one
 * Provider per field, and injectMembers calls get() once on each and writes the result through
 * that field's static setter. Two providers supply SaveDriverInfoInApp, one for saveDataInApp and
 * one for saveDriverInfoInApp; whether they yield the same object depends on their bindings.
 * Arguments are positional, so provider order in create must match the constructor, and swapping
 * the first and seventh still compiles because their types match.
 */
package com.user.taxi.glad_driver.View.Logo;

import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp;
import com.user.taxi.glad_driver.Respository.Local.SavePassengerInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveSuspendInfoInApp;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Each call to injectMembers fetches a new value from every provider, so scoping is decided by the
 * providers, not here.
 */
public final class LogoActivity_MembersInjector implements MembersInjector<LogoActivity> {
    /**
     * Supplies the saveDataInApp field, the first SaveDriverInfoInApp argument.
     */
    private final Provider<SaveDriverInfoInApp> saveDataInAppProvider;
    private final Provider<SavePassengerInfoInApp> savePassengerInfoInAppProvider;
    private final Provider<SaveFunctionsInApp> saveFunctionsInAppProvider;
    private final Provider<SaveSuspendInfoInApp> saveSuspendInfoInAppProvider;
    private final Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider;
    private final Provider<TokenExpiredHandler> tokenExpiredHandlerProvider;
    /**
     * Supplies the saveDriverInfoInApp field, the seventh and last argument.
     */
    private final Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider;


    public LogoActivity_MembersInjector(Provider<SaveDriverInfoInApp> saveDataInAppProvider,
                                        Provider<SavePassengerInfoInApp> savePassengerInfoInAppProvider,
                                        Provider<SaveFunctionsInApp> saveFunctionsInAppProvider,
                                        Provider<SaveSuspendInfoInApp> saveSuspendInfoInAppProvider,
                                        Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
                                        Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
                                        Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider
    ) {
        this.saveDataInAppProvider = saveDataInAppProvider;
        this.savePassengerInfoInAppProvider = savePassengerInfoInAppProvider;
        this.saveFunctionsInAppProvider = saveFunctionsInAppProvider;
        this.saveSuspendInfoInAppProvider = saveSuspendInfoInAppProvider;
        this.saveDriverRecordUtilsProvider = saveDriverRecordUtilsProvider;
        this.tokenExpiredHandlerProvider = tokenExpiredHandlerProvider;
        this.saveDriverInfoInAppProvider=saveDriverInfoInAppProvider;
    }

    /**
     * provider through provider7 map in order onto the constructor's parameters, from
     * saveDataInApp to saveDriverInfoInApp.
     */
    public static MembersInjector<LogoActivity> create(Provider<SaveDriverInfoInApp> provider,
                                                       Provider<SavePassengerInfoInApp> provider2,
                                                       Provider<SaveFunctionsInApp> provider3,
                                                       Provider<SaveSuspendInfoInApp> provider4,
                                                       Provider<SaveDriverRecordUtils> provider5,
                                                       Provider<TokenExpiredHandler> provider6,
                                                       Provider<SaveDriverInfoInApp> provider7) {
        return new LogoActivity_MembersInjector(provider,provider2,provider3,provider4,provider5,provider6,provider7);
    }

    @Override
    public void injectMembers(LogoActivity instance) {
        // The fields are written in constructor order, and the two SaveDriverInfoInApp fields are
        // set first and last.
        injectSaveDataInApp(instance, this.saveDataInAppProvider.get());
        injectSavePassengerInfoInApp(instance, this.savePassengerInfoInAppProvider.get());
        injectSaveFunctionsInApp(instance, this.saveFunctionsInAppProvider.get());
        injectSaveSuspendInfoInApp(instance, this.saveSuspendInfoInAppProvider.get());
        injectSaveDriverRecordUtils(instance, this.saveDriverRecordUtilsProvider.get());
        injectTokenExpiredHandler(instance, this.tokenExpiredHandlerProvider.get());
        injectSaveDriverInfoInApp(instance,this.saveDriverInfoInAppProvider.get());

    }

    /**
     * The static setters let each field be written alone, outside injectMembers.
     */
    public static void injectSaveDataInApp(LogoActivity instance, SaveDriverInfoInApp saveDataInApp) {
        instance.saveDataInApp = saveDataInApp;
    }

    public static void injectSavePassengerInfoInApp(LogoActivity instance,
                                                    SavePassengerInfoInApp savePassengerInfoInApp) {
        instance.savePassengerInfoInApp = savePassengerInfoInApp;
    }

    public static void injectSaveFunctionsInApp(LogoActivity instance,
                                                SaveFunctionsInApp saveFunctionsInApp) {
        instance.saveFunctionsInApp = saveFunctionsInApp;
    }

    public static void injectSaveSuspendInfoInApp(LogoActivity instance,
                                                  SaveSuspendInfoInApp saveSuspendInfoInApp) {
        instance.saveSuspendInfoInApp = saveSuspendInfoInApp;
    }

    public static void injectSaveDriverRecordUtils(LogoActivity instance,
                                                   SaveDriverRecordUtils saveDriverRecordUtils) {
        instance.saveDriverRecordUtils = saveDriverRecordUtils;
    }

    public static void injectTokenExpiredHandler(LogoActivity instance,
                                                 TokenExpiredHandler tokenExpiredHandler) {
        instance.tokenExpiredHandler = tokenExpiredHandler;
    }


    /**
     * Writes the field that performAutoLoginProcess reads the token from.
     */
    public static void injectSaveDriverInfoInApp(LogoActivity instance,
                                                 SaveDriverInfoInApp saveDriverInfoInApp) {
        instance.saveDriverInfoInApp = saveDriverInfoInApp;
    }


}
