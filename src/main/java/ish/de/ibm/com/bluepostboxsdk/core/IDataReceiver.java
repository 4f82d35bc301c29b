package ish.de.ibm.com.bluepostboxsdk.core;

/**
 * Called on the main thread after a task finishes, but never for a cancelled task.
 */
public interface IDataReceiver {

    public void onReceiveResult(BluePostBoxTaskResponse result);
}
