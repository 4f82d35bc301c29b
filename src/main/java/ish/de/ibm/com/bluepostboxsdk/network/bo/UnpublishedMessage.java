package ish.de.ibm.com.bluepostboxsdk.network.bo;

import java.io.Serializable;

/**
 * A message that could not be published yet, kept in the UnpublishedMessages table with its topic
 * and quality of service until it has been published.
 */
public class UnpublishedMessage implements Serializable {

    private long id;
    private String topic;
    private String message;
    private int qos;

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

    public int getQos() {
        return qos;
    }

    public void setQos(int qos) {
        this.qos = qos;
    }
}
