/*
 * Work that BluePostBoxTask runs off the main thread; any exception it throws becomes the
 * response's error.
 */
package ish.de.ibm.com.bluepostboxsdk.core;

public interface IBackgroundExecutor<T> {

    public T executeInBackground() throws Exception;
}
