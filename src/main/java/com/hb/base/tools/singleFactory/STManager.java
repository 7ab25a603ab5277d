/*
 * Lazily creates and caches one instance per class in a synchronized static map.
 */
package com.hb.base.tools.singleFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 单例工厂：每个类首次获取时创建，之后返回同一实例
 */
public class STManager {

    private static final Map<Class<?>, Object> singles = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getSingle(Class<T> clazz) {
        Object single = singles.get(clazz);
        if (single == null) {
            try {
                // Needs an accessible no-arg constructor. On failure the exception is wrapped and
                // nothing is cached, so a later call tries again.
                single = clazz.newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            singles.put(clazz, single);
        }
        return (T) single;
    }
}
