package com.user.taxi.glad_driver.Tool;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers for reservation times and the stored shift time. Texts use the device's time
 * zone.
 */
public class TimeConvert {

    /**
     * Format of outputDate, the same one the shift-time check parses.
     */
    private static final String OUTPUT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Forms accepted by convertData, tried in order (longer forms first, so seconds are not
     * dropped).
     */
    private static final String[] INPUT_PATTERNS = {
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd HH:mm",
            "yyyy/MM/dd HH:mm:ss",
            "yyyy/MM/dd HH:mm",
            "yyyy-MM-dd'T'HH:mm:ss",
    };

    public TimeConvert() {
    }

    /**
     * Reads a date and time such as "2024-05-01 14:30" (also with seconds, or with "/" between
     * the date parts). Text after the time is ignored.
     *
     * @return the date, or null when the text has no date in an accepted form
     */
    public Date convertData(String text) {
        if (text == null) {
            return null;
        }
        String value = text.trim();
        for (String pattern : INPUT_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.TAIWAN);
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(value, position);
            if (date != null && position.getErrorIndex() < 0) {
                return date;
            }
        }
        return null;
    }

    /**
     * Adds an amount to one Calendar field, e.g. operateAddTime(now, Calendar.MINUTE, 20) is 20
     * minutes from now. A negative amount goes back.
     *
     * @param field a Calendar field constant (Calendar.MINUTE is 12)
     */
    public Date operateAddTime(Date date, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }

    /**
     * True when the first time is later than the second (equal times give false).
     *
     * @param first milliseconds since the epoch
     */
    public Boolean compare(long first, Date second) {
        return first > second.getTime();
    }

    /**
     * True when first is later than second (equal times give false).
     */
    public Boolean compare(Date first, Date second) {
        return first.getTime() > second.getTime();
    }

    /**
     * True when now lies between start and end, both ends included.
     */
    public boolean isEffectiveDate(Date now, Date start, Date end) {
        long time = now.getTime();
        return time >= start.getTime() && time <= end.getTime();
    }

    /**
     * The date as "yyyy-MM-dd HH:mm:ss", e.g. "2024-05-01 14:30:00".
     */
    public String outputDate(Date date) {
        return new SimpleDateFormat(OUTPUT_PATTERN, Locale.TAIWAN).format(date);
    }
}
