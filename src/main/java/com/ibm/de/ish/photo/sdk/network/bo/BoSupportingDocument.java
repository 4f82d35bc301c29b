/*
 * Gson-mapped supporting document from a restructured folder, with its pages and items, plus
 * local-only fields filled in after parsing. MessageManager decrypts the name, sets the folder row
 * id and stores the document, then attaches its items and pages. The static getReferenceType sorts
 * a reference id into a kind by its prefix. The photo list is held only in memory and starts
 * empty.
 */
package com.ibm.de.ish.photo.sdk.network.bo;

import com.google.gson.annotations.SerializedName;
import com.ibm.de.ish.photo.sdk.model.Barcode;
import com.ibm.de.ish.photo.sdk.model.KeyValue;
import com.ibm.de.ish.photo.sdk.model.Note;
import com.ibm.de.ish.photo.sdk.model.Photo;
import com.ibm.de.ish.photo.sdk.utils.StrUtils;
import com.ibm.de.ish.photo.sdk.utils.SupportingDocumentReferenceType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Supporting document received from the server. Used by REST and Gson to map received JSON.
 */
public class BoSupportingDocument implements Serializable {

	@SerializedName("ID")
	private String serverID;
	@SerializedName("name")
	private String name;
	@SerializedName("sequenceNo")
	private int sequenceNo;
	/**
	 * Null when the JSON has no "page" key; MessageManager inserts pages only for a non-empty
	 * list.
	 */
	@SerializedName("page")
	private ArrayList<BoPage> pages;
	/**
	 * Null when the JSON has no "item" key; each item is stored with this document's local row id.
	 */
	@SerializedName("item")
	private ArrayList<BoItem> items;
	private List<KeyValue> keyValueList;
	//boolean flag to mark if a supporting document has unread messages or not
	private boolean hasUnreadMessages;
	//boolean flag to mark if a supporting document has messages or not
	private boolean hasMessages;
	//list of metainformation objects related to the supportingdocument object
	private List<BoMetaInfo> metainfosList;
	/**
	 * Separate from serverID, which holds the JSON "ID" string.
	 */
	private int id;
	/**
	 * MessageManager sets this to the row id that FolderTable.insertFolder returned before it
	 * stores the document.
	 */
	private int folderID;
	private String referenceID;
	/**
	 * Public and not annotated, so callers read and write it directly.
	 */
	public boolean isOrphan;
	private Barcode barcode;
	private Note note;


	// memory only
	private List<Photo> photos = new ArrayList<>();


	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getFolderID() {
		return folderID;
	}

	public void setFolderID(int folderID) {
		this.folderID = folderID;
	}

	public String getServerID() {
		return serverID;
	}

	public void setServerID(String serverID) {
		this.serverID = serverID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSequenceNo() {
		return sequenceNo;
	}

	public void setSequenceNo(int sequenceNo) {
		this.sequenceNo = sequenceNo;
	}

	public ArrayList<BoItem> getItems() {
		return items;
	}

	public void setItems(ArrayList<BoItem> items) {
		this.items = items;
	}

	public ArrayList<BoPage> getPages() {
		return pages;
	}

	public void setPages(ArrayList<BoPage> pages) {
		this.pages = pages;
	}

	public List<KeyValue> getKeyValueList() {
		return keyValueList;
	}

	public void setKeyValueList(List<KeyValue> keyValueList) {
		this.keyValueList = keyValueList;
	}

	public boolean hasUnreadMessages() {
		return hasUnreadMessages;
	}

	public void setHasUnreadMessages(boolean hasUnreadMessages) {
		this.hasUnreadMessages = hasUnreadMessages;
	}

	public boolean hasMessages() {
		return hasMessages;
	}

	public void setHasMessages(boolean hasMessages) {
		this.hasMessages = hasMessages;
	}

	public List<BoMetaInfo> getMetainfosList() {
		return metainfosList;
	}

	public void setMetainfosList(List<BoMetaInfo> metainfosList) {
		this.metainfosList = metainfosList;
	}

	public void setReferenceID(String referenceID) {
		this.referenceID = referenceID;
	}

	public String getReferenceID() {
		return referenceID;
	}

	/**
	 * Tests the prefixes longest-to-shortest by hash count, and each prefix ends in an underscore,
	 * so they cannot overlap. For example, "##_7" matches only the photo-group case. Any other
	 * non-empty id, such as "A12", is a RestructuredItem. Null or "" gives Unknown.
	 */
	public static SupportingDocumentReferenceType getReferenceType(String referenceId) {
		if (StrUtils.isNullOrEmpty(referenceId)) {
			return SupportingDocumentReferenceType.Unknown;
		} else if (referenceId.startsWith("#_")) {
			return SupportingDocumentReferenceType.NotRestructuredBarcode;
		} else if (referenceId.startsWith("##_")) {
			return SupportingDocumentReferenceType.NotRestructuredPhotoGroup;
		} else if (referenceId.startsWith("###_")) {
			return SupportingDocumentReferenceType.NonRestructuredKeyValue;
		} else if (referenceId.startsWith("####_")) {
			return SupportingDocumentReferenceType.RestructuredKeyValue;
		} else if (!StrUtils.isNullOrEmpty(referenceId)) {
			return SupportingDocumentReferenceType.RestructuredItem;
		} else {
			return SupportingDocumentReferenceType.Unknown;
		}
	}

	/**
	 * False for both a null list and an empty list, so callers need no separate null check.
	 */
	public boolean hasKeyValues() {
		return keyValueList != null && !keyValueList.isEmpty();
	}

	/**
	 * Returns the list this object holds, not a copy, so changes the caller makes show up in later
	 * calls.
	 */
	public List<Photo> getPhotos() {
		return photos;
	}

	public void setBarcode(Barcode barcode) {
		this.barcode = barcode;
	}

	public Barcode getBarcode() {
		return barcode;
	}

	public void setNote(Note note) {
		this.note = note;
	}

	public Note getNote() {
		return note;
	}
}
