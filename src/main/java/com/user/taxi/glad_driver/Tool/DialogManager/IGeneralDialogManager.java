/*
 * Contract for the shared dialog operations that GeneralDialogManager implements and its
 * page-specific subclasses inherit. It covers fixed-text and message retry notices, loading
 * progress, custom single- and two-button layouts, and their close calls. Methods that take a tag
 * pair with closeIndependentDialog(tag); the others pair with closeDialog() or
 * hideLoadingProgress().
 */
package com.user.taxi.glad_driver.Tool.DialogManager;

public interface IGeneralDialogManager {

    // Universal dialog
    void showWebsocketFailureRetryDialog();
    void showApiServerErrorRetryDialog();
    void showApiServerErrorRetryDialogWithCallback(String tag, DialogConfirmListener dialogConfirmListener);
    void showApiFailureRetryDialog();
    void showApiFailureRetryDialogWithCallback(String tag, DialogConfirmListener dialogConfirmListener);
    void showApiErrorRetryDialogWithCallback(String tag, String message, DialogConfirmListener dialogConfirmListener);
    void showDefaultApiErrorRetryDialogWithCallback(String tag, DialogConfirmListener dialogConfirmListener);
    /**
     * Show and hide are meant to be called in pairs; in GeneralDialogManager, hide makes the same
     * untagged close call as closeDialog().
     */
    void showLoadingProgress();
    void hideLoadingProgress();
    void showCustomDialog(String message, String title, DialogConfirmListener dialogConfirmListener, boolean cancelable);
    void showCustomDialogWithoutListener(String message, String title, boolean cancelable);
    /**
     * Passing false for closeAfterClicked leaves closing to the caller, through
     * closeIndependentDialog with the same tag.
     */
    void showCustomIndependenceDialog(String message, String title,
                                      DialogConfirmListener dialogConfirmListener,
                                      boolean cancelable, boolean closeAfterClicked, String tag);
    void showApiSuccessWithCallback(String tag, String message, DialogConfirmListener dialogConfirmListener);
    /**
     * Both buttons follow the single closeAfterClicked flag, and each reports to its own listener.
     */
    void showTwoOptionsCustomIndependenceDialog(String title,
                                                String content,
                                                String positiveButtonText,
                                                String negativeButtonText,
                                                DialogConfirmListener dialogConfirmListener,
                                                DialogCancelListener dialogCancelListener,
                                                boolean cancelable,
                                                boolean closeAfterClicked,
                                                String tag);
    void showSimpleMessageWithCallback(String tag, String message, DialogConfirmListener dialogConfrimListener);
    void showSimpleMessage(String message);
    void closeDialog();
    void closeIndependentDialog(String tag);
    void showApiErrorRetryDialog(String message);
    void showDefaultApiErrorRetryDialog();

}
