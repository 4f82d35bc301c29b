/*
 * Interface for work run on a background thread that returns a result or throws.
 */
package com.ibm.de.ish.photo.sdk.core;

public interface IBackgroundExecutor<T> {
    public T executeInBackground() throws Exception;
}
