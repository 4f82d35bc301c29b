/*
 * Callback contract for being told that the SDK's foreground state changed.
 */
package ish.de.ibm.com.bluepostboxsdk.status;

public interface IForegroundStatusChanged {
    void onSdkForegroundStatusChanged();
}
