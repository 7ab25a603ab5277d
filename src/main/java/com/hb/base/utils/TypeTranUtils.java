/*
 * Parses trimmed text as an int; null, non-numeric or out-of-range input yields 0.
 */
package com.hb.base.utils;

public class TypeTranUtils {

    /**
     * 非数字返回0
     */
    public static int str2Int(String str) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
