/*
 * Joins the elements of any Iterable into one string, placing the separator only between
 * neighbours.
 */
package com.mitavik.mobile.ocr4.utils;

import java.util.Iterator;

public class StringUtils {
    public static String join(Iterable<? extends Object> pColl, String separator) {
        Iterator<? extends Object> oIter;
        // Null or empty input gives an empty string.
        if (pColl == null || (!(oIter = pColl.iterator()).hasNext()))
            return "";
        // Seeding with the first element avoids a leading separator: [a, b, c] with ";" gives
        // "a;b;c".
        StringBuilder oBuilder = new StringBuilder(String.valueOf(oIter.next()));
        while (oIter.hasNext()) {
            oBuilder.append(separator).append(oIter.next());
        }
        return oBuilder.toString();
    }
}
