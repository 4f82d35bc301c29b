package ish.de.ibm.com.bluepostboxsdk.network;

/**
 * Subscriber for the request {@link PushManager#publishTopic(String, int)}
 */
public interface ITopicPublishListener {

    /**
     * Invoked when the callback method receives a response for the request {@link PushManager#publishTopic(String, int)}.
     *
     * @param message The success response.
     */
    void onPublishSuccess(String message);


    /**
     * Invoked when the callback method receives a response for the request {@link PushManager#publishTopic(String, int)}.
     *
     * @param message The error response.
     */
    void onPublishFailure(String message);


}
