/*
 * Keeps the driver's designated-reservation alarms in a local store, scoped to the logged-in
 * account, and tells registered observers whenever the set may have changed. Each save or removal
 * goes through the store and then calls notifyDesignatedReservationAlarmChanged, which reloads all
 * alarms, keeps those whose team code and call number match the current driver info, and pushes
 * that list to every observer. Reads such as getLatestDesignatedReservationAlarm use the same
 * account filter. Removal on timeout scans all stored alarms.
 */
package com.user.taxi.glad_driver.Presenter.Reservation;

import com.user.taxi.glad_driver.Bean.DesignatedReservationAlarm;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Tool.DateOperateUtils;
import com.user.taxi.glad_driver.Tool.LocalDatabase.ISaveDesignatedReservationAlarmDataInApp;
import com.user.taxi.glad_driver.View.Reservation.DesignatedReservationAlarmChangeObserver;

import java.util.ArrayList;
import java.util.Date;

public class DesignatedReservationAlarmHandler implements IDesignatedReservationAlarmHandler {
    private ISaveDesignatedReservationAlarmDataInApp saveDesignatedReservationAlarmDataInApp;
    private DateOperateUtils dateOperateUtils = new DateOperateUtils();
    /**
     * Static, so observers registered through one handler instance are notified by every instance;
     * an observer stays listed until it is unregistered.
     */
    private static ArrayList<DesignatedReservationAlarmChangeObserver> observers = new ArrayList<>();
    private SaveDriverInfoInApp saveDriverInfoInApp;

    public DesignatedReservationAlarmHandler(ISaveDesignatedReservationAlarmDataInApp saveDesignatedReservationAlarmDataInApp,SaveDriverInfoInApp saveDriverInfoInApp) {
        this.saveDesignatedReservationAlarmDataInApp = saveDesignatedReservationAlarmDataInApp;
        this.saveDriverInfoInApp = saveDriverInfoInApp;
    }

    @Override
    public void saveDesignatedReservationAlarm(String orderId, String acceptTime, String deliverTime) {
        // The alarm is stamped with the current team code and call number so the account filter
        // can later match it to this driver.
        String collectionEntityGUID = getTeamCode();
        String driverId = getCallNumber();
        saveDesignatedReservationAlarmDataInApp.saveDesignatedReservationAlarm(orderId, acceptTime, deliverTime, collectionEntityGUID, driverId);
        notifyDesignatedReservationAlarmChanged();
    }

    /**
     * Loads nothing itself; it only pushes the current filtered list to the observers.
     */
    @Override
    public void fetchDesignatedReservationAlarm() {
        notifyDesignatedReservationAlarmChanged();
    }

    @Override
    public DesignatedReservationAlarm getLatestDesignatedReservationAlarm() {
        DesignatedReservationAlarm latestDesignatedReservationAlarm = null;
        // Takes the last element of the filtered list in the order the store returns it; returns
        // null when the current account has no alarms.
        ArrayList<DesignatedReservationAlarm> allDesignatedReservationAlarms = filterSameAccountAlarm(saveDesignatedReservationAlarmDataInApp.getAllDesignatedReservationAlarm());
        if (!allDesignatedReservationAlarms.isEmpty()) {       //如果了有班次，則選擇從DB抓下來最後一班
            latestDesignatedReservationAlarm = allDesignatedReservationAlarms.get(allDesignatedReservationAlarms.size() - 1);
        }
        return latestDesignatedReservationAlarm;
    }

    @Override
    public void removeDesignatedReservationAlarmWhenFinished(String orderId) {
        saveDesignatedReservationAlarmDataInApp.removeDesignatedReservationAlarm(orderId);
        notifyDesignatedReservationAlarmChanged();
    }

    @Override
    public void removeDesignatedReservationAlarmWhenDriverCanceled(String orderId) {
        saveDesignatedReservationAlarmDataInApp.removeDesignatedReservationAlarm(orderId);
        notifyDesignatedReservationAlarmChanged();
    }

    @Override
    public void removeDesignatedReservationAlarmWhenPassengerCanceled(String orderId) {
        saveDesignatedReservationAlarmDataInApp.removeDesignatedReservationAlarm(orderId);
        notifyDesignatedReservationAlarmChanged();
    }

    @Override
    public void removeDesignatedReservationAlarmWhenOrderConfirmed(String orderId) {
        saveDesignatedReservationAlarmDataInApp.removeDesignatedReservationAlarm(orderId);
        notifyDesignatedReservationAlarmChanged();
    }


    @Override
    public void removeDesignatedReservationAlarmWhenOutTime() {
        // This list is not passed through the account filter, so expired alarms of any account are
        // removed.
        ArrayList<DesignatedReservationAlarm> designatedReservationAlarms = saveDesignatedReservationAlarmDataInApp.getAllDesignatedReservationAlarm();
        try {
            ArrayList<String> needToDeleteDesignatedReservationAlarmOrderId = new ArrayList<>();
            String orderId;
            String acceptTime;
            Date date = new Date();
            Date acceptTimeDate;

            for (int alarmIndex = 0; alarmIndex < designatedReservationAlarms.size(); alarmIndex++) {       //判斷指定班次有無逾期，如有則紀錄OrderId
                DesignatedReservationAlarm alarmData = designatedReservationAlarms.get(alarmIndex);
                orderId = alarmData.getId();
                acceptTime = alarmData.getTime();
                // Worked case: with now at 10:00, alarms at 09:30 and 10:00 are collected and one
                // at 10:30 is kept.
                acceptTimeDate = dateOperateUtils.parseStringToDate(acceptTime);
                if (acceptTimeDate.before(date) || acceptTimeDate.equals(date))
                    needToDeleteDesignatedReservationAlarmOrderId.add(orderId);
            }
            // All expired ids are removed in one batch call; if a parse or this call throws, the
            // catch skips the whole removal, but the notification below still runs.
            saveDesignatedReservationAlarmDataInApp.removeDesignatedReservationAlarm(needToDeleteDesignatedReservationAlarmOrderId);
        } catch (Exception e) {
        }

        notifyDesignatedReservationAlarmChanged();
    }

    @Override
    public void removeAllDesignatedReservationAlarm() {
        // Only this account's alarms are collected, so alarms saved under another team code or
        // call number remain in the store.
        ArrayList<DesignatedReservationAlarm> alarms = filterSameAccountAlarm(saveDesignatedReservationAlarmDataInApp.getAllDesignatedReservationAlarm());
        try {
            ArrayList<String> allDesignatedReservationAlarmOrderId = new ArrayList<>();  //紀錄目前儲存的指定班次orderId
            for (int alarmIndex = 0; alarmIndex < alarms.size(); alarmIndex++) {
                DesignatedReservationAlarm alarmData = alarms.get(alarmIndex);
                String orderId = alarmData.getId();
                allDesignatedReservationAlarmOrderId.add(orderId);
            }
            saveDesignatedReservationAlarmDataInApp.removeDesignatedReservationAlarm(allDesignatedReservationAlarmOrderId);
        } catch (Exception e) {
        }
        // Observers are notified even when collecting or removing the ids threw.
        notifyDesignatedReservationAlarmChanged();
    }

    @Override
    public void registerDesignatedReservationAlarmChange(DesignatedReservationAlarmChangeObserver designatedReservationAlarmChangeObserver) {
        observers.add(designatedReservationAlarmChangeObserver);
    }

    @Override
    public void unRegisterDesignatedReservationAlarmChange(DesignatedReservationAlarmChangeObserver designatedReservationAlarmChangeObserver) {
        observers.remove(designatedReservationAlarmChangeObserver);
    }

    private void notifyDesignatedReservationAlarmChanged() {
        // The list is rebuilt from the store on every notification, so observers see the state
        // after the change just made.
        ArrayList<DesignatedReservationAlarm> designatedReservationAlarms = filterSameAccountAlarm(saveDesignatedReservationAlarmDataInApp.getAllDesignatedReservationAlarm());
        try {
            // Every observer receives the same list instance; an exception from one observer ends
            // the loop, so observers after it get nothing for this change.
            for (int observerIndex = 0; observerIndex < observers.size(); observerIndex++) {
                observers.get(observerIndex).onDesignatedReservationAlarmChanged(designatedReservationAlarms);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Both lookups read the stored driver info on every call, so the filter compares against
     * whatever account is currently saved.
     */
    private String getTeamCode() {
        return saveDriverInfoInApp.getDriverInfo("teamCode");
    }

    private String getCallNumber() {
        return saveDriverInfoInApp.getDriverInfo("callNumber");
    }

    /**
     * An alarm with a null team code or call number is skipped, and the scan continues with the
     * remaining alarms.
     */
    private ArrayList<DesignatedReservationAlarm> filterSameAccountAlarm(ArrayList<DesignatedReservationAlarm> designatedReservationAlarms) {
        ArrayList<DesignatedReservationAlarm> designatedReservationAlarmsTemp = new ArrayList<>();
        try {
            for (int alarmIndex = 0; alarmIndex < designatedReservationAlarms.size(); alarmIndex++) {
                DesignatedReservationAlarm alarmData = designatedReservationAlarms.get(alarmIndex);
                String collectionEntityGUID = alarmData.getTeamCode();
                String driverId = alarmData.getCallNumber();
                // A match needs both fields equal, e.g. the same team code with a different call
                // number is excluded.
                if (collectionEntityGUID != null && driverId != null
                        && collectionEntityGUID.equals(getTeamCode()) && driverId.equals(getCallNumber()))
                    designatedReservationAlarmsTemp.add(alarmData);
            }
        } catch (Exception e) {
        }
        return designatedReservationAlarmsTemp;
    }
}
