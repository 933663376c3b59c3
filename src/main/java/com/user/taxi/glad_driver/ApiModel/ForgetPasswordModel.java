/*
 * Declares the two steps of the forgotten-password flow: asking for a verification message for an
 * account, then submitting the verification number with a new password, both reporting to
 * ForgetPasswordPresenter.
 */
package com.user.taxi.glad_driver.ApiModel;

import com.user.taxi.glad_driver.Presenter.ForgetPasswordPresenter;

public interface ForgetPasswordModel {

    /**
     * 發送司機變更密碼的申請
     * @param account
     */
    void sendForgetAskMessage(String account, final ForgetPasswordPresenter forgetPasswordPresenter);

    /**
     * 司機忘記密碼 -> 新密碼輸入 -> 送送ask發出
     */
    void modifyPasswordAsk(String account, String verificationNumber, final String password, final ForgetPasswordPresenter forgetPasswordPresenter);
}
