/*
 * Holds one background outcome: the executor's return value as body, or a PhotoSdkException as
 * error; both stay null when no executor ran.
 */
package com.ibm.de.ish.photo.sdk.core;

import com.ibm.de.ish.photo.sdk.error.PhotoSdkException;

public class PhotoSdkTaskResponse {

	private Object body = null;
    private PhotoSdkException error = null;
    
	public void setBody(Object body) {
		this.body = body;
	}

	public Object getBody() {
		return body;
	}

    public void setError(PhotoSdkException error) {
        this.error = error;
    }

    public PhotoSdkException getError(){
        return error;
    }

}
