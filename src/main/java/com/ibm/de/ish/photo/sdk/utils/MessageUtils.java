/*
 * Turns a supporting document or a photo group into a list of pairs, each an integer context type
 * plus a string identifier, which SqlUtils turns into a message WHERE clause. Each builder adds
 * one pair per identifier it finds, in a fixed order, and returns an empty list for null input.
 */
package com.ibm.de.ish.photo.sdk.utils;

import com.ibm.de.ish.photo.sdk.database.PhotoGroupTable;
import com.ibm.de.ish.photo.sdk.model.Photo;
import com.ibm.de.ish.photo.sdk.model.PhotoGroup;
import com.ibm.de.ish.photo.sdk.network.bo.BoSupportingDocument;

import java.util.ArrayList;
import java.util.List;

public class MessageUtils {
	
	/**
	 * Immutable pair: both values are set in the constructor and are only read after that.
	 */
	public static class MessageContextPair{
		
		public MessageContextPair(int contextIdentifierType, String contextIdentifier){
			this.contextIdentifier = contextIdentifier;
			this.contextIdentifierType = contextIdentifierType;
		}
		
		private String contextIdentifier;
		private int contextIdentifierType;
		
		
		public int getContextIdentifierType() {
			return contextIdentifierType;
		}
		public String getContextIdentifier() {
			return contextIdentifier;
		}
		
	}
	
	/**
	 * Pair order is type 6 for the document server ID, then type 1 for the barcode item, then for
	 * each non-null photo type 4 part ID, type 7 server ID and type 1 for its group when found,
	 * and last type 1 for the note. Duplicates are kept, so two photos in one group add that
	 * group's item ID twice.
	 */
	public static List<MessageContextPair> getMessageContextPairsForSupportingDocument(BoSupportingDocument doc){
		List<MessageContextPair> res = new ArrayList<MessageUtils.MessageContextPair>();
		if(doc == null)
			return res;
		// String.valueOf never returns null, so a non-null document always yields at least this
		// pair.
		res.add(new MessageContextPair(6, String.valueOf(doc.getServerID())));
		if(doc.getBarcode() != null)
			res.add(new MessageContextPair(1, doc.getBarcode().getItemID()));
		if(doc.getPhotos() != null)
		{
			for(Photo photo : doc.getPhotos())
			{
				if(photo == null)
					continue;
				res.add(new MessageContextPair(4, photo.getPartID()));
				res.add(new MessageContextPair(7, photo.getServerID()));
				// The group comes from the shared table singleton by ID, and a missing group just
				// adds no item pair.
				PhotoGroup group = PhotoGroupTable.getInstance().getPhotoGroupByID(photo.getPhotoGroupID());
				if(group != null)
					res.add(new MessageContextPair(1, group.getItemID()));
			}
		}
		if(doc.getNote() != null)
		{
			res.add(new MessageContextPair(1, doc.getNote().getItemID()));
		}
		return res;
	}
	
	/**
	 * Gives type 1 for the group's item ID, then type 4 for each non-null photo that is not
	 * restructured. getPhotos() is iterated without a null check, so it must return a list.
	 */
	public static List<MessageContextPair> getMessageContextPairsForPhotoGroup(PhotoGroup photoGroup){
		List<MessageContextPair> res = new ArrayList<MessageUtils.MessageContextPair>();
		if(photoGroup == null)
			return res;
		List<String> indentifiers = new ArrayList<String>();
		indentifiers.add(photoGroup.getItemID());
		res.add(new MessageContextPair(1, photoGroup.getItemID()));
		for(Photo photo : photoGroup.getPhotos())
		{
			if(photo == null)
				continue;
			if(photo.getIsRestructured())
				continue;
			res.add(new MessageContextPair(4, photo.getPartID()));
			indentifiers.add(photo.getPartID());
		}
		return res;
	}
	

}
