// Stand-in for the outside dynamic-module library's object wrapper: wraps and unwraps in process.
package com.huawei.hms.feature.dynamic;

/**
 * the ObjectWrapper class
 */
public final class ObjectWrapper extends IObjectWrapper.Stub {
    private final Object wrapped;

    private ObjectWrapper(Object wrapped) {
        this.wrapped = wrapped;
    }

    public static IObjectWrapper wrap(Object object) {
        return new ObjectWrapper(object);
    }

    /**
     * @return what was wrapped, or null for null
     */
    @SuppressWarnings("unchecked")
    public static <T> T unwrap(IObjectWrapper wrapper) {
        return wrapper == null ? null : (T) ((ObjectWrapper) wrapper).wrapped;
    }
}
