// Stand-in for the common utils library's date helper.
package com.calvatro.common.utils.date;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public static String getCurrentDayStr(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
