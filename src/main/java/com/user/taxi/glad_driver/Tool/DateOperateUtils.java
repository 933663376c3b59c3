/*
 * Parses and formats dates for the app, mostly with a shared "yyyy-MM-dd HH:mm:ss" pattern, and it
 * also reads UTC timestamps, shifts dates by minutes and compares them inclusively. The two field
 * formatters are reused by every call on one instance, while the single-field getters build a
 * fresh formatter on each call. Formatters with no time zone set use the device's default zone and
 * locale, so the same Date can print differently on devices set to other zones.
 */
package com.user.taxi.glad_driver.Tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateOperateUtils implements IDateOperateUtils {
    /**
     * Default-zone formatter shared by parseStringToDate, utcTolocalTimeText and
     * checkReservationAcknowledging, so all three read and write the same text shape.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
    /**
     * Has no year field, so a parsed value gets the formatter's default year of 1970: "03-05
     * 10:00:00" becomes 5 March 1970 at 10:00 local time.
     */
    private SimpleDateFormat nonYear = new SimpleDateFormat("MM-dd HH:mm:ss",Locale.TAIWAN);

    @Override
    public Date utcTolocal(String utcTime) throws ParseException {
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.TAIWAN);
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date gpsUTCDate = null;
        gpsUTCDate = utcFormat.parse(utcTime);
        return gpsUTCDate;
    }

    @Override
    public String utcTolocalTimeText(String utcTime) throws ParseException {
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS",Locale.TAIWAN);
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date gpsUTCDate = null;
        gpsUTCDate = utcFormat.parse(utcTime);
        return sdf.format(gpsUTCDate);
    }

    @Override
    public Date parseStringToDateNonYear(String string) throws ParseException {
        return nonYear.parse(string);
    }

    @Override
    public Date parseStringToDate(String string) throws ParseException {
        return sdf.parse(string);
    }

    @Override
    public Date parseStringToDate2(String string, SimpleDateFormat sdf) throws ParseException {
        return sdf.parse(string);
    }

    @Override
    public Date checkReservationAcknowledging(String reservationTime, int minute) throws ParseException {
        Date date = sdf.parse(reservationTime);
        return addMinuteToJavaUtilDate(date, minute);
    }

    @Override
    public Date addMinuteToJavaUtilDate(Date date, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MINUTE, minute);
        return calendar.getTime();
    }

    @Override
    public boolean belongCalendar(Date time, Date startTime, Date endTime) {

        Calendar date = Calendar.getInstance();
        date.setTime(time);

        Calendar begin = Calendar.getInstance();
        begin.setTime(startTime);

        Calendar end = Calendar.getInstance();
        end.setTime(endTime);

        if (date.after(begin) && date.before(end)) {
            return true;
        } else if (date.equals(begin) || date.equals(end)) {
            return true;
        } else
            return false;
    }

    @Override
    public boolean notCurrentDate(Date checkDate,Date currentDate){
        Calendar checkDateCalendar = Calendar.getInstance();
        checkDateCalendar.setTime(checkDate);

        Calendar currentDateCalendar = Calendar.getInstance();
        currentDateCalendar.setTime(currentDate);

        if(checkDateCalendar.after(currentDateCalendar)){
            return true;
        }else if(checkDateCalendar.equals(currentDateCalendar)){
            return true;
        }
        return false;
    }
    @Override
    public String getDateStamp(Date originDate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(originDate);
    }

    @Override
    public String getWeek(Date originDate) {
        // The "E" pattern gives the short weekday name in the device's default locale, so the text
        // depends on language settings.
        SimpleDateFormat week = new SimpleDateFormat("E");
        return week.format(originDate);
    }

    @Override
    public String getYear(Date originDate) {
        SimpleDateFormat year = new SimpleDateFormat("yyyy");
        return year.format(originDate);
    }

    @Override
    public String getMonth(Date originDate) {
        SimpleDateFormat month = new SimpleDateFormat("MM");
        return month.format(originDate);
    }

    @Override
    public String getDate(Date originDate) {
        SimpleDateFormat day = new SimpleDateFormat("dd");
        return day.format(originDate);
    }

    @Override
    public String getHour(Date originDate) {
        SimpleDateFormat hour = new SimpleDateFormat("HH");
        return hour.format(originDate);
    }

    @Override
    public String getMinutes(Date originDate) {
        SimpleDateFormat minute = new SimpleDateFormat("mm");
        return minute.format(originDate);
    }

    @Override
    public String getSecond(Date originDate) {
        SimpleDateFormat second = new SimpleDateFormat("ss");
        return second.format(originDate);
    }

    @Override
    public String getTime(Date originDate) {
        // A 24-hour clock with no seconds, so 15:07:59 prints as "15:07".
        SimpleDateFormat time = new SimpleDateFormat("HH:mm");
        return time.format(originDate);
    }

    @Override
    public String dateToString(Date date, SimpleDateFormat sdf) {
        return sdf.format(date);
    }

    @Override
    public String LongToString(Long date, SimpleDateFormat sdf) {
        return sdf.format(date);
    }
}
