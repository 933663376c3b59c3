/*
 * Keeps a static list of observers and calls onReceiveLoginMultipleTime on each one, in
 * registration order, when notifyObserver runs.
 */
package com.user.taxi.glad_driver.ApiModel.Utils;

import java.util.ArrayList;

public class LoginMultipleTimeHandler {

    /**
     * Because the list is static, an observer stays registered until it is removed. Adding the
     * same observer twice makes it notified twice, and remove drops only one entry.
     */
    private static ArrayList<LoginMultipleTimeObserver> observerList = new ArrayList<>();
    public static void registerLoginMultipleTime(LoginMultipleTimeObserver loginMultipleTimeObserver){
        observerList.add(loginMultipleTimeObserver);
    }

    public static void unRegisterLoginMultipleTime(LoginMultipleTimeObserver loginMultipleTimeObserver){
        observerList.remove(loginMultipleTimeObserver);
    }

    public static void notifyObserver(){
        // An observer must not register or unregister from inside its callback, since changing the
        // ArrayList during this loop makes its iterator throw ConcurrentModificationException.
        for(LoginMultipleTimeObserver observer : observerList){
            observer.onReceiveLoginMultipleTime();
        }
    }

}
