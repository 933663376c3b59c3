/*
 * Builds and wires the shift feature from one dependency bundle: a view handler, a function
 * provider, an action provider and four presenters. The function provider receives an anonymous
 * api provider whose methods route each request to a presenter. Two RemoveShiftPresenter instances
 * share the same class but get different callbacks, one for foreground and one for
 * system-triggered background removal. Each presenter gets its own ScheduleModel built from the
 * same dependencies. Callers use the two getters to reach the action and function providers
 * through their interfaces.
 */
package com.user.taxi.glad_driver.Module.OrderReceive.Shift;

import com.user.taxi.glad_driver.ApiModel.ScheduleModel.ScheduleModel;
import com.user.taxi.glad_driver.Presenter.Schedule.AssignShiftPresenter;
import com.user.taxi.glad_driver.Presenter.Schedule.RemoveShiftPresenter;
import com.user.taxi.glad_driver.Presenter.Schedule.UpdateScheduleInformationPresenter;

public class OrderReceiveShiftModule {

    // callback api provider
    private IOrderReceiveShiftApiProvider apiProvider = new IOrderReceiveShiftApiProvider() {
        @Override
        public void triggerRemoveShiftBySystem(int event) {
            // The presenter fields are read only when a method is called. They are assigned in the
            // constructor after this field initializer runs, so none of these methods may be
            // called before construction finishes.
            removeShiftInBackgroundPresenter.removeShiftRequest(event);
        }

        @Override
        public void triggerForegroundRemoveShift(int status) {
            // Foreground removals go to removeShiftePresenter, and system-triggered ones to
            // removeShiftInBackgroundPresenter; the two differ only in the callback they were
            // built with.
            removeShiftePresenter.removeShiftRequest(status);
        }

        @Override
        public void takeScheduledPosition() {
            updateScheduleInformationPresenter.updateScheduleInformation();
        }

        @Override
        public void triggerAssignShift(String identifyCode) {
            assignShiftPresenter.assginShiftCheckOut(identifyCode);
        }
    };

    // view handler
    private OrderReceiveShiftViewHandler orderReceiveShiftViewHandler;

    // function provider
    private OrderReceiveShiftFunctionProvider functionProvider;

    // action provider
    private OrderReceiveShiftActionProvider actionProvider;

    // presenter
    private RemoveShiftPresenter removeShiftePresenter;
    /**
     * Same presenter class as above, but built with the background callback, so removals from the
     * function provider's removeScheduleInBackground are reported differently.
     */
    private RemoveShiftPresenter removeShiftInBackgroundPresenter;
    private UpdateScheduleInformationPresenter updateScheduleInformationPresenter;
    private AssignShiftPresenter assignShiftPresenter;


    /**
     * Construction order matters. The view handler comes first; the function provider needs the
     * view handler and apiProvider; the action provider needs the function provider; and every
     * presenter callback receives the view handler and function provider, so the presenters must
     * be built after them.
     */
    public OrderReceiveShiftModule(OrderReceiveShiftDependency orderReceiveShiftDependency) {
        // ***** build objects *****
        // View handler
        orderReceiveShiftViewHandler = new OrderReceiveShiftViewHandler(
                orderReceiveShiftDependency.context,
                orderReceiveShiftDependency.orderReceiveViewController,
                orderReceiveShiftDependency.scheduleSortAdapter,
                orderReceiveShiftDependency.responseResultHandler,
                orderReceiveShiftDependency.orderReceiveDialogManager,
                orderReceiveShiftDependency.generalDialogManager,
                orderReceiveShiftDependency.appRingtoneManager);

        // function provider
        functionProvider = new OrderReceiveShiftFunctionProvider(
                apiProvider,
                orderReceiveShiftDependency.saveDriverRecordUtils,
                orderReceiveShiftDependency.orderReceiveStateManager,
                orderReceiveShiftDependency.compareLocalAndDatabaseCode,
                orderReceiveShiftDependency.saveDriverInfoInApp,
                orderReceiveShiftDependency.pageDataManager,
                orderReceiveShiftViewHandler,
                orderReceiveShiftDependency.removeShiftFailureHandler
        );

        // action provider
        actionProvider = new OrderReceiveShiftActionProvider(
                functionProvider,
                orderReceiveShiftViewHandler,
                orderReceiveShiftDependency.saveRecordInApp,
                orderReceiveShiftDependency.cellPhoneServiceDataProvider,
                orderReceiveShiftDependency.saveDriverInfoInApp,
                orderReceiveShiftDependency.saveDriverRecordUtils);

        // ***** presenter *****
        // === removeShiftePresenter ===
        removeShiftePresenter = new RemoveShiftPresenter(
                ShiftViewCallbackFactory.buildRemoveShiftInForegroundCallback(
                        orderReceiveShiftDependency.removeShiftFailureHandler,
                        orderReceiveShiftDependency.saveDriverInfoInApp,
                        orderReceiveShiftDependency.driverStatusManager,
                        orderReceiveShiftDependency.pageDataManager,
                        orderReceiveShiftDependency.orderReceiveStateManager,
                        orderReceiveShiftViewHandler,
                        functionProvider
                ),
                new ScheduleModel(
                        orderReceiveShiftDependency.saveDriverInfoInApp,
                        orderReceiveShiftDependency.savePassengerInfoInApp,
                        orderReceiveShiftDependency.driverStatusManager,
                        orderReceiveShiftDependency.saveDriverRecordUtils,
                        orderReceiveShiftDependency.tokenExpiredHandler));

        // === removeShiftInBackgroundPresenter ===
        removeShiftInBackgroundPresenter = new RemoveShiftPresenter(
                ShiftViewCallbackFactory.buildRemoveShiftInBackgroundCallback(
                        orderReceiveShiftDependency.removeShiftFailureHandler,
                        orderReceiveShiftDependency.saveDriverInfoInApp,
                        orderReceiveShiftDependency.driverStatusManager,
                        orderReceiveShiftDependency.pageDataManager,
                        orderReceiveShiftDependency.orderReceiveStateManager,
                        orderReceiveShiftViewHandler,
                        functionProvider
                ),
                new ScheduleModel(
                        orderReceiveShiftDependency.saveDriverInfoInApp,
                        orderReceiveShiftDependency.savePassengerInfoInApp,
                        orderReceiveShiftDependency.driverStatusManager,
                        orderReceiveShiftDependency.saveDriverRecordUtils,
                        orderReceiveShiftDependency.tokenExpiredHandler));

        // === updateScheduleInformationPresenter ===
        // build model
        ScheduleModel scheduleModelUpdateInfo = new ScheduleModel(
                orderReceiveShiftDependency.saveDriverInfoInApp,
                orderReceiveShiftDependency.savePassengerInfoInApp,
                orderReceiveShiftDependency.driverStatusManager,
                orderReceiveShiftDependency.saveDriverRecordUtils,
                orderReceiveShiftDependency.tokenExpiredHandler);
        // Unlike the other presenters, this one takes the recording and status helpers directly, a
        // model held in a local variable, and a callback passed last.
        updateScheduleInformationPresenter = new UpdateScheduleInformationPresenter(
                orderReceiveShiftDependency.saveDriverRecordUtils,
                orderReceiveShiftDependency.saveDriverInfoInApp,
                orderReceiveShiftDependency.driverStatusManager,
                scheduleModelUpdateInfo,
                ShiftViewCallbackFactory.buildUpdateScheduleInformationCallback(orderReceiveShiftViewHandler, functionProvider)
                );

        // === assignShiftPresenter ===
        assignShiftPresenter = new AssignShiftPresenter(
                ShiftViewCallbackFactory.buildAssignCallBack(
                        orderReceiveShiftDependency.saveDriverRecordUtils,
                        orderReceiveShiftViewHandler,
                        functionProvider),
                new ScheduleModel(
                        orderReceiveShiftDependency.saveDriverInfoInApp,
                        orderReceiveShiftDependency.savePassengerInfoInApp,
                        orderReceiveShiftDependency.driverStatusManager,
                        orderReceiveShiftDependency.saveDriverRecordUtils,
                        orderReceiveShiftDependency.tokenExpiredHandler));
    }


    // action provider
    public IOrderReceiveShiftActionProvider getActionProvider() {
        // Each call returns the single instance built in the constructor, typed as its interface.
        return actionProvider;
    }

    // function provider
    public IOrderReceiveShiftFunctionProvider getFunctionProvider() {
        return functionProvider;
    }
}
