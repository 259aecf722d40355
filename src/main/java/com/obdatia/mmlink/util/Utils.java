package com.obdatia.mmlink.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

    /**
     * Formats a time given in milliseconds as a decimal string, e.g. "2016-03-30 08:15".
     */
    public static String formatTime(String millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(millis)));
    }
}
