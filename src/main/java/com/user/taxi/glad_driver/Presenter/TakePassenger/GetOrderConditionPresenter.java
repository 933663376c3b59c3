package com.user.taxi.glad_driver.Presenter.TakePassenger;

import com.user.taxi.glad_driver.ApiModel.IGetOrderCondition;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Presenter.GetOrderConditionCallBack;
import com.user.taxi.glad_driver.View.TakePassenger.GetOrderConditionView;

/**
 * Hands each outcome of the order condition request to the matching method of the given view,
 * passing the data on unchanged.
 */
public class GetOrderConditionPresenter implements IGetOrderConditionPresenter {

    /* the reference of the data form layer abstract Interface,
     * the model handle getting the condition of whether the customer cancelled the order
     */
    private IGetOrderCondition iGetOrderCondition;

    public GetOrderConditionPresenter(IGetOrderCondition iGetOrderCondition) {
        this.iGetOrderCondition = iGetOrderCondition;
    }

    @Override
    public void GetOrderCondition(GetOrderConditionView getOrderConditionView) {
        iGetOrderCondition.getOrderCondition(new GetOrderConditionCallBack() {
            /*on getting the order condition successfully.*/
            @Override
            public void getConditionSuccess(String orderNumber, int status) {
                getOrderConditionView.getConditionSuccess(orderNumber, status);
            }

            /*on an Error.*/
            @Override
            public void getConditionError(ResponseErrorData error) {
                getOrderConditionView.getConditionError(error);
            }

            /*on a Failure.*/
            @Override
            public void getConditionFailure() {
                getOrderConditionView.getConditionFailure();
            }

            /*on a server error.*/
            @Override
            public void getConditionServerError(String message) {
                getOrderConditionView.getConditionServerError(message);
            }

            // Token expiry reaches the view as its own outcome, separate from errors, failures and
            // server errors.
            @Override
            public void getConditionTokenExpired() {
                getOrderConditionView.getConditionTokenExpired();
            }
        });
    }
}
