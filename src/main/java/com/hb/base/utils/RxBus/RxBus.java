/*
 * Process-wide event bus: post pushes events into one shared subject, and subscribers filter that
 * subject by type.
 */
package com.hb.base.utils.RxBus;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 基于RxJava的事件总线
 */
public class RxBus {

    private static volatile RxBus defaultInstance;

    /**
     * SerializedSubject lets post be called from several threads; PublishSubject delivers only the
     * events posted after subscription.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getDefault() {
        if (defaultInstance == null) {
            synchronized (RxBus.class) {
                // The second check under the lock, together with the volatile field, keeps
                // creation to a single instance.
                if (defaultInstance == null) {
                    defaultInstance = new RxBus();
                }
            }
        }
        return defaultInstance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * 只接收eventType类型的事件
     */
    public <T> Observable<T> toObserverable(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
