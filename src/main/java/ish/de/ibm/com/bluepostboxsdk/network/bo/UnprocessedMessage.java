package ish.de.ibm.com.bluepostboxsdk.network.bo;

import java.io.Serializable;

/**
 * A message received on a topic and kept in the UnprocessedMessages table until it has been
 * processed; also the whole message rebuilt from its segments.
 */
public class UnprocessedMessage implements Serializable {

    private long id;
    private String topic;
    private String message;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
