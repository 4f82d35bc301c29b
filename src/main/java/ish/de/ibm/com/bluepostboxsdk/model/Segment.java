/*
 * Holds one piece of a payload that has been split into segments. The pieces share a groupID, are
 * ordered by segmentSequence, and the piece flagged as last closes the group. The Gson annotations
 * bind four fields to fixed JSON keys, while id and topic carry no annotation. No method here
 * checks ordering or completeness; the class only stores what callers or deserialization put into
 * it.
 */
package ish.de.ibm.com.bluepostboxsdk.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Segment implements Serializable {


    private int id;
    @SerializedName("groupID")
    private String groupID;
    @SerializedName("segmentSequence")
    private int segmentSequence;
    @SerializedName("lastSegment")
    private boolean isLastSegment;
    @SerializedName("segmentData")
    private String segmentData;
    private String topic;


    public Segment() {
    }

    /**
     * Leaves id at its default 0 until setId is called; the next constructor sets all six fields
     * at once.
     */
    public Segment(String groupID, int segmentSequence, boolean isLastSegment, String segmentData, String topic) {
        this.groupID = groupID;
        this.segmentSequence = segmentSequence;
        this.isLastSegment = isLastSegment;
        this.segmentData = segmentData;
        this.topic = topic;
    }

    public Segment(int id, String groupID, int segmentSequence, boolean isLastSegment, String segmentData, String topic) {
        this.id = id;
        this.groupID = groupID;
        this.segmentSequence = segmentSequence;
        this.isLastSegment = isLastSegment;
        this.segmentData = segmentData;
        this.topic = topic;
    }


    public int getId() {
        return id;
    }


    public void setId(int id) {
        this.id = id;
    }


    public String getGroupID() {
        return groupID;
    }


    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }


    public int getSegmentSequence() {
        return segmentSequence;
    }


    public void setSegmentSequence(int segmentSequence) {
        this.segmentSequence = segmentSequence;
    }


    public boolean isLastSegment() {
        return isLastSegment;
    }


    public void setIsLastSegment(boolean isLastSegment) {
        this.isLastSegment = isLastSegment;
    }


    public String getSegmentData() {
        return segmentData;
    }


    public void setSegmentData(String segmentData) {
        this.segmentData = segmentData;
    }


    public String getTopic() {
        return topic;
    }


    public void setTopic(String topic) {
        this.topic = topic;
    }
}
