/*
 * Runs the forgot-password flow. It asks the model to send a message or to change the password,
 * passing itself as the listener. Each listener callback it implements is passed straight to
 * ForgetPasswordView. The constructor creates ForgetPasswordModelImp directly, so the model
 * implementation cannot be injected.
 */
package com.user.taxi.glad_driver.Presenter;

import com.user.taxi.glad_driver.ApiModel.ForgetPasswordModel;
import com.user.taxi.glad_driver.ApiModel.ForgetPasswordModelImp;
import com.user.taxi.glad_driver.View.ForgetPasswordView;

public class ForgetPasswordPresenterImp implements ForgetPasswordPresenter{
    private ForgetPasswordView forgetPasswordView;
    private ForgetPasswordModel forgetPasswordModel;


public ForgetPasswordPresenterImp(ForgetPasswordView forgetPasswordView){
        this.forgetPasswordView = forgetPasswordView;
        forgetPasswordModel = new ForgetPasswordModelImp();
}

public void doSendForgetAskMessage(String phone){
        // Passing this routes the model's callbacks to the override methods below.
        forgetPasswordModel.sendForgetAskMessage(phone,this);
}

public void doModifyPasswordAsk(String phone,String password,String message){
        // The phone, the new password and the message are passed to the model as given.
        forgetPasswordModel.modifyPasswordAsk(phone,password,message, this);
}

    @Override
    public void setShowInternetConnect() {
            forgetPasswordView.showInternetConnect();
    }

    @Override
    public void onSendMessageSuccess() {

        forgetPasswordView.sendMessageSuccess();
    }

    @Override
    public void onSendMessagFalse() {
        forgetPasswordView.sendMessageFalse();
    }

    /**
     * The model calls this to end the loading state, separately from the success and failure
     * calls.
     */
    @Override
    public void onHideProgress() {
        forgetPasswordView.hideProgress();
    }

    @Override
    public void onModifySuccess() {
            forgetPasswordView.modifySuccess();
    }

    @Override
    public void onModifyFalse() {
        forgetPasswordView.modifyFalse();
    }

    @Override
    public void onMessage(String  message) {
        forgetPasswordView.showMessage(message);
    }

}
