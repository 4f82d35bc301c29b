/*
 * Shared base for the network managers: the publish-result callbacks, the success return code and
 * the publish-failure helper. Both callbacks log the topic and call unlock on the same Lock, so
 * success and failure release it alike.
 */
package ish.de.ibm.com.bluepostboxsdk.network.manager;

import ish.de.ibm.com.bluepostboxsdk.connection.ConnectionUtils;
import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;
import ish.de.ibm.com.bluepostboxsdk.network.ITopicPublishListener;
import ish.de.ibm.com.bluepostboxsdk.network.Lock;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;

public class BaseManager implements ITopicPublishListener {

    protected final static String TAG = BaseManager.class.getName();
    protected final static int RETURN_CODE_OK = 0;
    protected Lock lock = new Lock();

    protected BaseManager() {


    }

    @Override
    public void onPublishSuccess(String topic) {
        LoggingUtil.debug(TAG, "onPublishSuccess() for topic :" + topic);
        lock.unlock();
    }

    @Override
    public void onPublishFailure(String topic) {
        LoggingUtil.debug(TAG, "onPublishFailure() for topic :" + topic);
        lock.unlock();
    }

    // When publish fails, check the internet status before throwing the publish error

    public void throwExceptionWhenPublishFailed() {

        // The status check runs first, then publishError is thrown in every case, so no caller
        // code after this call runs.
        ConnectionUtils.checkInternetConnectionStatus();
        throw BluePostBoxError.publishError();
    }
}
