/*
 * Callback that receives a finished task's response, holding either a body or an error.
 */
package com.ibm.de.ish.photo.sdk.core;

public interface IDataReceiver {    
    void onReceiveResult(PhotoSdkTaskResponse response);
}
