/*
 * Asks the remove-dispatch model to trigger removal of the dispatch area. The call returns
 * nothing, and no result is reported to any view.
 */
package com.user.taxi.glad_driver.Presenter.Order;

import com.user.taxi.glad_driver.ApiModel.RemoveDispatch.IRemoveDispatch;

public class RemoveDispatchAreaPresenter {

    private IRemoveDispatch iRemoveDispatch;

    public RemoveDispatchAreaPresenter(IRemoveDispatch iRemoveDispatch) {
        this.iRemoveDispatch = iRemoveDispatch;
    }

    public void removeDisptachAreaModel(){
        iRemoveDispatch.triggerRemoveDispatch();
    }
}
