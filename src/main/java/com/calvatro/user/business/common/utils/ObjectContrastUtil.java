/*
 * Diffs two beans, of possibly different classes, by matching property names through Spring
 * BeanWrapper. Only properties readable on both sides are compared. Values are turned into
 * normalised strings first, and each differing name maps to the target's normalised value in an
 * unordered HashMap.
 */
package com.calvatro.user.business.common.utils;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

import java.beans.PropertyDescriptor;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ObjectContrastUtil {

    /**
     * 比较两个对象的同名属性 (null 与空串视为相同), 返回值不同的属性名 -> target 中的值 (转为字符串, 空值为 "")
     */
    public static Map<String, Object> emptyValueContrastUtil(Object source, Object target) {
        Map<String, Object> result = new HashMap<>();
        // A null on either side yields an empty map rather than every property.
        if (source == null || target == null) {
            return result;
        }
        BeanWrapper s = new BeanWrapperImpl(source);
        BeanWrapper t = new BeanWrapperImpl(target);
        for (PropertyDescriptor pd : s.getPropertyDescriptors()) {
            String name = pd.getName();
            // Properties missing on either bean are skipped, and class is skipped because every
            // bean exposes getClass.
            if ("class".equals(name) || !s.isReadableProperty(name) || !t.isReadableProperty(name)) {
                continue;
            }
            Object sv = s.getPropertyValue(name);
            Object tv = t.getPropertyValue(name);
            // Numeric equality is checked first: 1.0 and 1.00 are equal by compareTo, but their
            // plain strings "1.0" and "1.00" differ and would otherwise be reported.
            if (sv instanceof BigDecimal && tv instanceof BigDecimal && ((BigDecimal) sv).compareTo((BigDecimal) tv) == 0) {
                continue;
            }
            String targetValue = toStr(tv);
            // After normalising, null against "" or "  " gives "" on both sides, so nothing is
            // reported; "A" against "B" for orgName puts orgName -> "B".
            if (!toStr(sv).equals(targetValue)) {
                result.put(name, targetValue);
            }
        }
        return result;
    }

    private static String toStr(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof BigDecimal) {
            return ((BigDecimal) value).toPlainString();
        }
        if (value instanceof Date) {
            // Dates are cut to whole seconds in the default time zone, so times differing only in
            // milliseconds compare equal; a new formatter is built per call.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) value);
        }
        String str = value.toString();
        // Only whitespace-only text becomes ""; other text keeps its spaces, so " A" and "A" still
        // differ.
        return str.trim().isEmpty() ? "" : str;
    }
}
