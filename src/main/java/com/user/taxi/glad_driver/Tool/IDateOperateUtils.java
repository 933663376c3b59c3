/*
 * Contract for the date helpers that DateOperateUtils implements. It covers UTC and pattern
 * parsing, which throw ParseException on bad text, shifting by minutes, inclusive comparisons, and
 * formatting a Date into text or single fields. Methods that take a SimpleDateFormat leave the
 * pattern, zone and locale to the caller.
 */
package com.user.taxi.glad_driver.Tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public interface IDateOperateUtils {

    Date utcTolocal(String utcTime) throws ParseException;

    String utcTolocalTimeText(String time) throws ParseException;

    Date parseStringToDateNonYear(String string) throws ParseException;

    Date parseStringToDate(String string) throws ParseException;

    Date parseStringToDate2(String string, SimpleDateFormat sdf) throws ParseException;

    Date checkReservationAcknowledging(String reservationTime, int minute) throws ParseException;

    Date addMinuteToJavaUtilDate(Date date, int minute);

    /**
     * Inclusive at both ends: a time equal to startTime or to endTime counts as inside.
     */
    boolean belongCalendar(Date time, Date startTime, Date endTime);

    boolean notCurrentDate(Date checkDate, Date currentDate);

    String getDateStamp(Date originDate);

    String getWeek(Date originDate);

    String getYear(Date originDate);

    String getMonth(Date originDate);

    String getDate(Date originDate);

    String getHour(Date originDate);

    String getMinutes(Date originDate);

    String getSecond(Date originDate);

    String getTime(Date originDate);

    String dateToString(Date date, SimpleDateFormat sdf);

    String LongToString(Long date, SimpleDateFormat sdf);
}
