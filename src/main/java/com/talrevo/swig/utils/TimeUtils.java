package com.talrevo.swig.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Some functionality to deal with time specific operations.
 *
 */
public class TimeUtils {

    public static String dateToString(Date date) {

        // Day-first pattern in the default time zone; a new formatter each call.
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        return df.format(date);
    }

}
