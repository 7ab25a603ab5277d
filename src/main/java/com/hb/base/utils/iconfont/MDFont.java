package com.hb.base.utils.iconfont;

/**
 * 字库类
 */
@SuppressWarnings("unused")
public @interface MDFont {
    /**
     * Private-use code points that display only with the matching icon font.
     */
    String PASSWORD = "\ue612";

    String ACCOUNT = "\ue721";

    String CODE = "\ue63b";
}
