/*
 * Holds the single result value that the callbacks' onSuccess receives; body stays null until
 * setBody is called.
 */
package com.ibm.de.ish.photo.sdk.callbacks;

public class Response<T> {

  private T body = null;

  public void setBody(T body) {
    this.body = body;
  }

  public T getBody() {
    return body;
  }

}
