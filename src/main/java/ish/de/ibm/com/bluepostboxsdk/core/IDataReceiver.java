package ish.de.ibm.com.bluepostboxsdk.core;

/**
 * Called on the main thread after a task finishes, but never for a cancelled task. T names the
 * type of the result's body.
 */
public interface IDataReceiver<T> {

    public void onReceiveResult(BluePostBoxTaskResponse result);
}
