/*
 * Describes one node of a hierarchy by a type and an ID, with a name and an index. It links the
 * node to a parent, a root and a reference node, each given as a type plus ID pair. All of these
 * are bound to JSON keys by Gson annotations, while id and receivedDataID have none and are set
 * through setters. The class only holds the values; it does not check that a parent or root exists
 * or that the pairs agree.
 */
package ish.de.ibm.com.bluepostboxsdk.model.document;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Node implements Serializable {

    private int id;
    private int receivedDataID;
    @SerializedName("nodeType")
    private int nodeType;
    @SerializedName("nodeName")
    private String nodeName;
    @SerializedName("nodeID")
    private String nodeID;
    @SerializedName("parentNodeType")
    private int parentNodeType;
    @SerializedName("parentNodeID")
    private String parentNodeID;
    /**
     * The key and accessors use rootNoteType while the matching ID uses rootNodeID. Renaming the
     * field alone would not change the JSON key, because the annotation fixes it.
     */
    @SerializedName("rootNoteType")
    private int rootNoteType;
    @SerializedName("rootNodeID")
    private String rootNodeID;
    @SerializedName("referenceNodeType")
    private int referenceNodeType;
    @SerializedName("referenceNodeID")
    private String referenceNodeID;
    /**
     * An int index that stays 0 when the JSON has no "index" key, since an unset primitive keeps
     * its default.
     */
    @SerializedName("index")
    private int index;


    public int getId() {
        return id;
    }


    public void setId(int id) {
        this.id = id;
    }


    public int getReceivedDataID() {
        return receivedDataID;
    }


    public void setReceivedDataID(int receivedDataID) {
        this.receivedDataID = receivedDataID;
    }


    public int getReferenceNodeType() {
        return referenceNodeType;
    }


    public void setReferenceNodeType(int referenceNodeType) {
        this.referenceNodeType = referenceNodeType;
    }


    public String getReferenceNodeID() {
        return referenceNodeID;
    }


    public void setReferenceNodeID(String referenceNodeID) {
        this.referenceNodeID = referenceNodeID;
    }


    public String getNodeName() {
        return nodeName;
    }


    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }


    public int getIndex() {
        return index;
    }


    public void setIndex(int index) {
        this.index = index;
    }


    public int getRootNoteType() {
        return rootNoteType;
    }


    public void setRootNoteType(int rootNoteType) {
        this.rootNoteType = rootNoteType;
    }


    public String getRootNodeID() {
        return rootNodeID;
    }


    public void setRootNodeID(String rootNodeID) {
        this.rootNodeID = rootNodeID;
    }


    public int getParentNodeType() {
        return parentNodeType;
    }


    public void setParentNodeType(int parentNodeType) {
        this.parentNodeType = parentNodeType;
    }


    public String getParentNodeID() {
        return parentNodeID;
    }


    public void setParentNodeID(String parentNodeID) {
        this.parentNodeID = parentNodeID;
    }


    public int getNodeType() {
        return nodeType;
    }


    public void setNodeType(int nodeType) {
        this.nodeType = nodeType;
    }


    public String getNodeID() {
        return nodeID;
    }


    public void setNodeID(String nodeID) {
        this.nodeID = nodeID;
    }
}
