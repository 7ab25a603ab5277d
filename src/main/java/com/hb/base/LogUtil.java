/*
 * Android logging helpers that print only when Constant.isDebug is true. The one-argument methods
 * forward to the tag overloads with Constant.LOG_TAG. The tag overloads split text longer than
 * 3000 characters into consecutive pieces, so no single Log call receives more than 3000
 * characters. Null text is dropped without any output.
 */
package com.hb.base;

import android.util.Log;

/**
 * 日志输出类
 * 提供按长度截取字符串打印的接口
 */
public class LogUtil {

    /**
     * Largest piece handed to one Log call; longer messages are cut into pieces of this size and
     * printed in order.
     */
    private static final int DEFAULT_SUBSTRING_LENGTH = 3000;

    /**
     * 输出info级别的信息
     *
     * @param text 日志
     */
    public static void i(String text) {
        if (Constant.isDebug) {
            i(Constant.LOG_TAG, text);
        }
    }

    /**
     * 输出d级别的信息
     *
     * @param text 日志
     */
    public static void d(String text) {

        if (Constant.isDebug) {
            d(Constant.LOG_TAG, text);
        }
    }

    public static void e(String text) {
        if (Constant.isDebug) {
            e(Constant.LOG_TAG, text);
        }

    }

    public static void d(String tag, String text) {

        // Null text is ignored. Text of exactly 3000 characters is not longer than the limit, so
        // it takes the single-call branch below.
        if (Constant.isDebug && text != null) {
            if (text.length() > DEFAULT_SUBSTRING_LENGTH) {
                //-----------日志太长,需要截取,每段打印----------------//
                int count = text.length();
                int indexFrom = 0;
                int indexTo;
                // count holds the characters not yet printed. For 7000 characters the pieces are
                // [0,3000), then [3000,6000) with count 1000 left, then [6000,7000), and the loop
                // ends when indexFrom reaches the length. For 6000 characters the second pass has
                // count equal to 3000, takes the else branch, and ends exactly at the length.
                do {
                    // Fewer than 3000 characters remain, so they are printed in one final piece.
                    if (count < DEFAULT_SUBSTRING_LENGTH) {
                        indexTo = indexFrom + count;
                        Log.d(tag, text.substring(indexFrom, indexTo));
                    } else {
                        indexTo = (indexFrom + DEFAULT_SUBSTRING_LENGTH);
                        count = count - DEFAULT_SUBSTRING_LENGTH;

                        Log.d(tag, text.substring(indexFrom, indexTo));
                    }
                    indexFrom = indexTo;

                } while (indexFrom != text.length());

            } else {
                //------------可正常打印-------------//
                Log.d(tag, text);
            }
        }

    }

    public static void i(String tag, String text) {

        if (Constant.isDebug && text != null) {
            if (text.length() > DEFAULT_SUBSTRING_LENGTH) {
                //-----------日志太长,需要截取,每段打印----------------//
                int count = text.length();
                int indexFrom = 0;
                int indexTo;
                // Same chunking as d(tag, text), at info level.
                do {
                    if (count < DEFAULT_SUBSTRING_LENGTH) {
                        indexTo = indexFrom + count;
                        Log.i(tag, text.substring(indexFrom, indexTo));
                    } else {
                        indexTo = (indexFrom + DEFAULT_SUBSTRING_LENGTH);
                        count = count - DEFAULT_SUBSTRING_LENGTH;
                        Log.i(tag, text.substring(indexFrom, indexTo));
                    }
                    indexFrom = indexTo;

                } while (indexFrom != text.length());

            } else {
                //------------可正常打印-------------//
                Log.i(tag, text);
            }
        }

    }

    public static void e(String tag, String text) {

        if (Constant.isDebug && text != null) {
            if (text.length() > DEFAULT_SUBSTRING_LENGTH) {
                //-----------日志太长,需要截取,每段打印----------------//
                int count = text.length();
                int indexFrom = 0;
                int indexTo;
                // Same chunking as d(tag, text), at error level.
                do {
                    if (count < DEFAULT_SUBSTRING_LENGTH) {
                        indexTo = indexFrom + count;
                        Log.e(tag, text.substring(indexFrom, indexTo));
                    } else {
                        indexTo = (indexFrom + DEFAULT_SUBSTRING_LENGTH);
                        count = count - DEFAULT_SUBSTRING_LENGTH;
                        Log.e(tag, text.substring(indexFrom, indexTo));
                    }
                    indexFrom = indexTo;
                } while (indexFrom != text.length());
            } else {
                //------------可正常打印-------------//
                Log.e(tag, text);
            }
        }
    }
}
