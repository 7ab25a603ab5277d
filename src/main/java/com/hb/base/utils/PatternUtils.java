/*
 * Whole-string name check: with max 3, "ab_" matches, while "abcd" and "" do not.
 */
package com.hb.base.utils;

import java.util.regex.Pattern;

public class PatternUtils {

    /**
     * 名称：1到max位中文、字母、数字或下划线
     */
    public static boolean matchName(String name, int max) {
        return name != null && Pattern.matches("[\\u4e00-\\u9fa5A-Za-z0-9_]{1," + max + "}", name);
    }
}
