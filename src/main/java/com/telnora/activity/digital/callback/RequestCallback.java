package com.telnora.activity.digital.callback;

import java.lang.reflect.Method;

/**
 * Answer of one request: onStart before it goes out, then onSuccess with the result, or a
 * failure. Callers report a failure under onFail, onFailure or onError, and implementors take it
 * under whichever of the three they override: each default hands it on to the one overridden.
 * onPreStart, onFinish and onComplete are hooks with nothing to do by default.
 */
public interface RequestCallback<T> {

    default void onPreStart() {
    }

    default void onStart() {
    }

    void onSuccess(T result);

    default void onFail(T error) {
        if (overrides(this, "onFailure")) {
            onFailure(error);
        } else if (overrides(this, "onError")) {
            onError(error);
        }
    }

    default void onFailure(T error) {
        if (overrides(this, "onFail")) {
            onFail(error);
        } else if (overrides(this, "onError")) {
            onError(error);
        }
    }

    default void onError(T error) {
        if (overrides(this, "onFail")) {
            onFail(error);
        } else if (overrides(this, "onFailure")) {
            onFailure(error);
        }
    }

    default void onFinish() {
    }

    default void onComplete() {
    }

    /**
     * Whether the callback's class gives its own body to the failure method of that name.
     */
    static boolean overrides(RequestCallback<?> callback, String name) {
        try {
            Method method = callback.getClass().getMethod(name, Object.class);
            return method.getDeclaringClass() != RequestCallback.class;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }
}
