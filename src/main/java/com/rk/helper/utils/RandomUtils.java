/*
 * nextInt(900000) yields 0 to 899999, so adding 100000 always gives a six-digit number from 100000
 * to 999999.
 */
package com.rk.helper.utils;

import java.util.Random;

public class RandomUtils {

    /**
     * 六位随机数
     */
    public static int randomSixNum() {
        return 100000 + new Random().nextInt(900000);
    }
}
