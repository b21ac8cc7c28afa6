/*
 * Holds two stateless helpers: one turns a clock time of today into epoch milliseconds in the
 * JVM's default zone, the other tests whether a point lies inside a polygon given as ordered
 * vertices.
 */
package com.calvatro.user.business.common.utils;

import org.apache.commons.lang3.StringUtils;

import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

public class CommonUtils {

    /**
     * 把当天的时间点 (HH:mm 或 HH:mm:ss, 可到 24:00:00) 转为毫秒时间戳
     */
    public static Long getTimeByMilliseconds(String time) {
        if (StringUtils.isBlank(time)) {
            return null;
        }
        // Each part must be a whole number; text like "08a" or a fractional second makes
        // Long.parseLong throw NumberFormatException, and parts after the third are ignored.
        String[] parts = time.trim().split(":");
        // Starts at today's midnight in the system zone and adds each part, so "08:30" gives
        // midnight plus 8*3600000 + 30*60000 = 30600000 ms, and "24:00:00" lands on the next
        // midnight.
        long millis = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        millis += Long.parseLong(parts[0]) * 3600_000L;
        if (parts.length > 1) {
            millis += Long.parseLong(parts[1]) * 60_000L;
        }
        if (parts.length > 2) {
            millis += Long.parseLong(parts[2]) * 1000L;
        }
        return millis;
    }

    /**
     * 判断点是否在多边形内
     */
    public static boolean isInPolygon(Point2D.Double point, List<Point2D.Double> polygon) {
        // Fewer than three vertices enclose no area, so the answer is false; closePath joins the
        // last vertex back to the first, so the first need not be repeated.
        if (point == null || polygon == null || polygon.size() < 3) {
            return false;
        }
        Path2D.Double path = new Path2D.Double();
        path.moveTo(polygon.get(0).x, polygon.get(0).y);
        for (int i = 1; i < polygon.size(); i++) {
            path.lineTo(polygon.get(i).x, polygon.get(i).y);
        }
        path.closePath();
        return path.contains(point);
    }
}
