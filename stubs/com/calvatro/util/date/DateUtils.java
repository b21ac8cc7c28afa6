// Stand-in for the framework util library's date helper.
package com.calvatro.util.date;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public static String date2Str(Date date) {
        return date2Str(date, "yyyy-MM-dd HH:mm:ss");
    }

    public static String date2Str(Date date, String pattern) {
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }
}
