package com.ah.common.config;

/**
 * Callback registered per looked-up name; the Notifier receives each change's outcome.
 */
public interface NamesListener<T> {

    public static interface Notifier {

        /**
         * reports whether the change succeeded and the exceptions it caused
         */
        public void changed(boolean status, Iterable<? extends Exception> exceptions);
    }

    /**
     * called when the value of name changes
     */
    public void name(String name, T value, Notifier changed);
}
