/*
 * Holds a callback result body, which stays null until setBody is called.
 */
package ish.de.ibm.com.bluepostboxsdk.client;

public class Response<T> {
    private T body = null;

    public void setBody(T b) {
        body = b;
    }

    public T getBody() {
        return body;
    }
}
