package com.hb.base.tools.imageLoad;

/**
 * 图片加载器，由STManager保持单例
 */
public class MoreImageLoader {
}
