/*
 * Reports a publish's outcome, keyed by its MQTT message id.
 */
package ish.de.ibm.com.bluepostboxsdk.mqtt;

public interface IPublishListener {
    void onPublishSuccess(int messageId);

    void onPublishFailure(int messageId);
}
