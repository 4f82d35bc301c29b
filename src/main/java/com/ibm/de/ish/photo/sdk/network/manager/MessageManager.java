/*
 * Fetches pending messages and submission data from the server, turns encrypted fields into plain
 * text and stores everything in local database tables. requestMessages drives the flow: it checks
 * the reply for a zero return code, saves each message and acknowledges the newly stored ones in
 * one call, then saves each submission info with its metainfos and folders. Submission keys are
 * decrypted once per submission into a map shared by the metainfo and folder steps, while each
 * message carries its own key. The class is a lazily created singleton that keeps no state between
 * calls.
 */
package com.ibm.de.ish.photo.sdk.network.manager;

import com.google.gson.Gson;
import com.ibm.de.ish.photo.sdk.database.AttachmentTable;
import com.ibm.de.ish.photo.sdk.database.BarcodeTable;
import com.ibm.de.ish.photo.sdk.database.FolderTable;
import com.ibm.de.ish.photo.sdk.database.ItemTable;
import com.ibm.de.ish.photo.sdk.database.KeyValueGroupTable;
import com.ibm.de.ish.photo.sdk.database.KeyValueTable;
import com.ibm.de.ish.photo.sdk.database.MessageTable;
import com.ibm.de.ish.photo.sdk.database.MetaInfoTable;
import com.ibm.de.ish.photo.sdk.database.PageTable;
import com.ibm.de.ish.photo.sdk.database.PhotoGroupTable;
import com.ibm.de.ish.photo.sdk.database.PhotoTable;
import com.ibm.de.ish.photo.sdk.database.SubmissionTable;
import com.ibm.de.ish.photo.sdk.database.SupportingDocumentTable;
import com.ibm.de.ish.photo.sdk.error.PhotoSdkException;
import com.ibm.de.ish.photo.sdk.model.Barcode;
import com.ibm.de.ish.photo.sdk.model.KeyValue;
import com.ibm.de.ish.photo.sdk.model.KeyValueGroup;
import com.ibm.de.ish.photo.sdk.model.Photo;
import com.ibm.de.ish.photo.sdk.model.PhotoGroup;
import com.ibm.de.ish.photo.sdk.model.Submission;
import com.ibm.de.ish.photo.sdk.network.RequestHandler;
import com.ibm.de.ish.photo.sdk.network.RequestResponse;
import com.ibm.de.ish.photo.sdk.network.bo.BoAttachment;
import com.ibm.de.ish.photo.sdk.network.bo.BoBaseResponse;
import com.ibm.de.ish.photo.sdk.network.bo.BoEncryptedKey;
import com.ibm.de.ish.photo.sdk.network.bo.BoFolder;
import com.ibm.de.ish.photo.sdk.network.bo.BoInitialItem;
import com.ibm.de.ish.photo.sdk.network.bo.BoItem;
import com.ibm.de.ish.photo.sdk.network.bo.BoMessage2;
import com.ibm.de.ish.photo.sdk.network.bo.BoMessagesResponse;
import com.ibm.de.ish.photo.sdk.network.bo.BoMetaInfo;
import com.ibm.de.ish.photo.sdk.network.bo.BoPage;
import com.ibm.de.ish.photo.sdk.network.bo.BoSubmissionInfo;
import com.ibm.de.ish.photo.sdk.network.bo.BoSupportingDocument;
import com.ibm.de.ish.photo.sdk.utils.DateUtils;
import com.ibm.de.ish.photo.sdk.utils.FileUtils;
import com.ibm.de.ish.photo.sdk.utils.LoggingUtil;
import com.ibm.de.ish.photo.sdk.utils.Security;
import com.ibm.de.ish.photo.sdk.utils.SentStatus;
import com.ibm.de.ish.photo.sdk.utils.StrUtils;
import com.ibm.de.ish.photo.sdk.utils.SubmissionType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/**
 * Request server for messages and process them.
 */
public class MessageManager {
	private static final String TAG = MessageManager.class.getName();

	private static MessageManager instance = null;

	public static synchronized MessageManager getInstance() {
		if (instance == null) {
			instance = new MessageManager();
		}
		return instance;
	}

	/**
	 * Returns how many messages were newly stored and acknowledged; submission infos do not add to
	 * the count. A non-zero server return code throws before anything is written locally.
	 */
	public int requestMessages() throws IOException, JSONException {
		RequestResponse response = RequestHandler.getMessages(NetworkUtils.getInstance().getBodyParamsForMessagesCall());
		String responseContent = response.getJson();
		BoMessagesResponse responseMessages = new Gson().fromJson(responseContent, BoMessagesResponse.class);

		if (responseMessages.getReturnCode() != 0) {
			throw PhotoSdkException.serverError(responseMessages.getReturnMessage(), responseMessages.getReturnCode());
		}

		// The attachment map from the response holds raw attachment bytes keyed by content id,
		// which saveAttachmentsFromMessage looks up.
		int messagesCount = processMessagesResponse(responseMessages, response.getAttachments());
		return messagesCount;
	}

	private int processMessagesResponse(BoMessagesResponse messagesResponse, HashMap<String, byte[]> attachments) {
		// Messages are saved and acknowledged before submission infos are processed.
		int messagesCount = processMessages2(messagesResponse.getMessages2(), attachments);
		processSubmissionsInfos(messagesResponse.getSubmissionInfos());
		return messagesCount;
	}

	private void processSubmissionsInfos(ArrayList<BoSubmissionInfo> submissionInfos) {
		if (submissionInfos == null || submissionInfos.size() == 0) {
			return;
		}
		for (BoSubmissionInfo submission : submissionInfos) {
			saveSubmission(submission);
		}
	}

	private int processMessages2(ArrayList<BoMessage2> messages2, HashMap<String, byte[]> attachments) {
		if (messages2 == null || messages2.size() == 0) {
			return 0;
		}
		// Collects ids only for messages that saveMessage newly inserted; duplicates and messages
		// whose decryption failed are left out.
		ArrayList<String> acknowledgeIds = new ArrayList<String>();
		for (BoMessage2 message : messages2) {
			boolean messageSaved = saveMessage(message, attachments);
			if (messageSaved) {
				acknowledgeIds.add(String.valueOf(message.getMessageID()));
			}
		}
		if (!acknowledgeIds.isEmpty()) {
			// One acknowledge request covers the whole batch, and none is sent when nothing new
			// was stored.
			requestAcknowledgeMessages(acknowledgeIds);
		}
		// For example, with three messages where one already exists locally, two ids are
		// acknowledged and 2 is returned.
		return acknowledgeIds.size();
	}

	private void requestAcknowledgeMessages(ArrayList<String> messageIds) {
		// Failures are logged and swallowed, so a failed acknowledgement does not change the count
		// returned to requestMessages.
		try {
			String responseContent = RequestHandler.acknowledgeMessages(NetworkUtils.getInstance().getBodyParamsForAcknowledgeMessages(messageIds));
			BoBaseResponse response = new Gson().fromJson(responseContent, BoBaseResponse.class);

			if (response.getReturnCode() != 0) {
				LoggingUtil.error(TAG, ".requestAcknowledgeMessages() return code : " + response.getReturnCode() + " message " + response.getReturnMessage());
			}
		} catch (Exception e) {
			LoggingUtil.error(TAG, ".requestAcknowledgeMessages() exception " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * The result is ignored by processSubmissionsInfos, and it stays true even when single
	 * metainfos or folders fail to save.
	 */
	private boolean saveSubmission(BoSubmissionInfo submission) {
		boolean status = false;
		if (submission == null) {
			return status;
		}

		//extract keys from server submission response
		HashMap<Integer, BoEncryptedKey> keysMap = new HashMap<Integer, BoEncryptedKey>();
		if (submission.getEncryptedKeys() != null && submission.getEncryptedKeys().size() > 0) {
			for (BoEncryptedKey encKey : submission.getEncryptedKeys()) {
				encKey.setAesKey(Security.decryptAESKey(encKey.getValue()));
				encKey.setIv(Security.decodeIv(encKey.getInitializationVector()));
				if (!keysMap.containsKey(encKey.getId())) {
					keysMap.put(encKey.getId(), encKey);
				}
			}
		}

		// The batch correlation id links the server submission to a local row.
		Submission localSubmission = SubmissionTable.getInstance().getSubmissionByCorrelationID(submission.getBatchCorrelationID());

		//the newly dedicated submission does not exist in local DB, create the entry in the submission table
		if (localSubmission == null) {
			// Only a submission unknown locally is rebuilt from its initial items; a known one
			// keeps its existing rows.
			localSubmission = recreateSubmission(submission, submission.getInitialItems());
		}

		//create MetaInfos for the submission
		if (localSubmission != null && submission.getMetaInfos() != null && submission.getMetaInfos().size() > 0) {
			// Existing metainfos are deleted and replaced only when the server sends a non-empty
			// list; a null or empty list leaves them untouched.
			MetaInfoTable.getInstance().deleteAllFromSubmission(localSubmission.getId());
			for (BoMetaInfo info : submission.getMetaInfos()) {
				info.setSubmissionID(localSubmission.getId());
				saveMetainfo(info, keysMap);
			}
		}

		//create Folders for the submission
		if (localSubmission != null && submission.getRestructureInfo() != null && submission.getRestructureInfo().getFolders() != null
				&& submission.getRestructureInfo().getFolders().size() > 0) {
			// Folders are replaced the same way, only when the restructure info carries at least
			// one folder.
			FolderTable.getInstance().deleteAllFoldersFromSubmission(localSubmission.getId());
			for (BoFolder folder : submission.getRestructureInfo().getFolders()) {
				saveFolder(folder, keysMap, localSubmission.getId());
			}
		}
		status = true;
		return status;
	}

	//in case a submission already restructured occurs on the server, (with no corresponding local submission
	//recreate the submission in the database with a guessed submission type based on the items contained in the received initialItem submission	
	private Submission recreateSubmission(BoSubmissionInfo submission, ArrayList<BoInitialItem> submInitialItems) {
		Submission newSubmission = new Submission();
		newSubmission.setStatus(SentStatus.Sent);
		newSubmission.setType(SubmissionType.Unknown);
		newSubmission.setSentTime(DateUtils.getLocalTimestampFromDEString(submission.getTimestamp()));
		newSubmission.setCreationTime(System.currentTimeMillis());
		newSubmission.setRestructured(false);
		newSubmission.setCorrelationID(submission.getBatchCorrelationID());

		//add the new submission to local DB
		int submissionId = SubmissionTable.getInstance().insertSubmission(newSubmission);
		// The id must be set before children are inserted, because every child row references it.
		newSubmission.setId(submissionId);
		//insert a dummy protocol entry for this submission
		MessageTable.getInstance().insertDummyMessageForSubmission(newSubmission.getId(), newSubmission.getCorrelationID(), newSubmission.getSentTime());

		boolean containsKeyValues = false;
		boolean containsBarcodes = false;
		boolean containsPhotos = false;

		// Type codes follow the inline comments: 2 is key-value, 1 is photo group and 0 is
		// barcode. Any other code creates no rows and leaves all three flags false.
		for (BoInitialItem bid : submInitialItems) {
			if (bid.getType() == 2) { // KeyValue
				KeyValueGroup group = new KeyValueGroup();
				group.setSubmissionID(newSubmission.getId());
				group.setItemID(bid.getItemID());
				group.setCreationTime(System.currentTimeMillis());
				group.setType(bid.getDocInfoType());
				long groupId = KeyValueGroupTable.getInstance().insertKeyValueGroup(group);
				group.setId((int) groupId);

				// With several key-value items, the info type ends up as the last docInfoType that
				// is not the note type 0xf0.
				if (bid.getDocInfoType() != 0xf0) {
					//set info type only for submissions different from note type
					newSubmission.setInfoType(bid.getDocInfoType());
				}

				if (bid.getDocInfoType() == 0xf0) { //create dummy note entry
					KeyValue kv = new KeyValue();
					kv.setKeyValueGroupID(group.getId());
					kv.setKey("note");
					// The placeholder note row gets only its group id and the key "note"; no value
					// is set.
					KeyValueTable.getInstance().insertKeyValue(kv);
				}
				containsKeyValues = true;
			}

			if (bid.getType() == 1) { //PhotoGroup
				PhotoGroup photoGroup = new PhotoGroup();
				photoGroup.setSubmissionID(newSubmission.getId());
				photoGroup.setItemID(bid.getItemID());
				photoGroup.setCreationTime(System.currentTimeMillis());
				long groupId = PhotoGroupTable.getInstance().insertPhotoGroup(photoGroup);
				photoGroup.setId((int) groupId);

				// Creates one Photo row for each part id, all linked to the same group and item
				// id.
				for (String partId : bid.getPartID()) {
					Photo photo = new Photo();
					photo.setPhotoGroupID(photoGroup.getId());
					photo.setItemID(bid.getItemID());
					photo.setPartID(partId);
					photo.setCreationTime(System.currentTimeMillis());
					photo.setRestructured(false);
					photo.setSentStatus(SentStatus.Sent);
					PhotoTable.getInstance().insertPhoto(photo);
				}

				containsPhotos = true;
			}

			if (bid.getType() == 0) { // Barcode
				Barcode barcode = new Barcode();
				barcode.setSubmissionID(newSubmission.getId());
				barcode.setItemID(bid.getItemID());
				barcode.setIsRestructured(false);
				barcode.setSentStatus(SentStatus.Sent);
				BarcodeTable.getInstance().insertBarcode(barcode);

				containsBarcodes = true;
			}
		}

		//guess while creating the newly received submission, the submission type
		SubmissionType guessedSubmType = SubmissionType.Invoice;
		if (!containsBarcodes && !containsPhotos && containsKeyValues) {
			guessedSubmType = SubmissionType.KeyValuePair;
		} else if (containsKeyValues && (containsBarcodes || containsPhotos)) {
			guessedSubmType = SubmissionType.InvoiceWithKeyValues;
		}

		newSubmission.setType(guessedSubmType);
		// Persists the guessed type and any info type set in the loop.
		SubmissionTable.getInstance().updateSubmission(newSubmission);

		LoggingUtil.debug(TAG, " recreateSubmission completed with status " + guessedSubmType.toString());
		return newSubmission;
	}

	/**
	 * Folder and document names are decrypted with the submission key named by the folder's
	 * encrypted key id. If that id is absent from keysMap, the exception is caught and false is
	 * returned, while rows inserted earlier in this call remain.
	 */
	private boolean saveFolder(BoFolder folder, HashMap<Integer, BoEncryptedKey> keysMap, int submissionId) {
		boolean status = false;
		if (folder == null) {
			return status;
		}

		try {
			// The empty arrays are only placeholders; they are read only when the folder is
			// encrypted, and then they are replaced first.
			byte[] aesKey = new byte[0];
			byte[] aesIv = new byte[0];
			if (folder.isEncrypted()) {
				aesKey = keysMap.get(folder.getEncryptedKeyID()).getAesKey();
				aesIv = keysMap.get(folder.getEncryptedKeyID()).getIv();

				String decryptedFolderName = Security.decryptDataFromServer(folder.getName(), aesKey, aesIv);
				folder.setName(decryptedFolderName);
			}
			folder.setSubmissionID(submissionId);
			int folderId = FolderTable.getInstance().insertFolder(folder);

			// A folder insert that returns -1 skips its documents, yet the method still reports
			// true.
			if (folderId != -1) {
				//save supporting docs
				if (folder.getSupportingDocuments() != null && folder.getSupportingDocuments().size() > 0) {
					for (BoSupportingDocument supportingDoc : folder.getSupportingDocuments()) {
						if (folder.isEncrypted()) {
							String decryptedDocName = Security.decryptDataFromServer(supportingDoc.getName(), aesKey, aesIv);
							supportingDoc.setName(decryptedDocName);
						}
						supportingDoc.setFolderID(folderId);
						int supportingDocId = SupportingDocumentTable.getInstance().insertSupportingDocument(supportingDoc);
						//save items for supporting document
						if (supportingDocId != -1 && supportingDoc.getItems() != null && supportingDoc.getItems().size() > 0) {
							for (BoItem item : supportingDoc.getItems()) {
								item.setSupportingDocumentID(supportingDocId);
								ItemTable.getInstance().insertRestructuredItem(item, submissionId);
							}
						}
						//save pages for supporting document
						if (supportingDocId != -1 && supportingDoc.getPages() != null && supportingDoc.getPages().size() > 0) {
							for (BoPage page : supportingDoc.getPages()) {
								page.setSupportingDocumentID(supportingDocId);
								PageTable.getInstance().insertRestructuredPage(page, submissionId);
							}
						}
					}
				}
			}
			status = true;
		} catch (Exception e) {
			status = false;
		}
		return status;
	}

	/**
	 * Value and description are decrypted in place with the same key and IV before the insert. The
	 * caller has already set the submission id. An unknown key id or a decryption error returns
	 * false without inserting.
	 */
	private boolean saveMetainfo(BoMetaInfo metainfo, HashMap<Integer, BoEncryptedKey> keysMap) {
		boolean status = false;
		if (metainfo == null) {
			return status;
		}

		try {
			if (metainfo.isEncrypted()) {
				byte[] aesKey = keysMap.get(metainfo.getEncryptedKeyID()).getAesKey();
				byte[] aesIv = keysMap.get(metainfo.getEncryptedKeyID()).getIv();

				String decryptedMetainfoValue = Security.decryptDataFromServer(metainfo.getValue(), aesKey, aesIv);
				metainfo.setValue(decryptedMetainfoValue);

				String decryptedMetainfoDescription = Security.decryptDataFromServer(metainfo.getDescription(), aesKey, aesIv);
				metainfo.setDescription(decryptedMetainfoDescription);
			}
			MetaInfoTable.getInstance().insertMetaInfo(metainfo);
			status = true;
		} catch (Exception e) {
			e.printStackTrace();
			status = false;
		}
		return status;
	}

	/**
	 * Returns true only when the message was not stored before and was inserted now;
	 * processMessages2 uses this to decide what to acknowledge. Encrypted messages carry their own
	 * key and IV, which are also used for the attachments.
	 */
	private boolean saveMessage(BoMessage2 message, HashMap<String, byte[]> attachments) {
		boolean status = false;
		if (message == null) {
			return status;
		}

		try {
			byte[] aesKey = new byte[0];
			byte[] aesIv = new byte[0];
			if (message.isEncrypted()) {
				aesKey = Security.decryptAESKey(message.getEncryptedKey());
				aesIv = Security.decodeIv(message.getInitializationVector());

				String decryptedSubject = Security.decryptDataFromServer(message.getSubject(), aesKey, aesIv);
				message.setSubject(decryptedSubject);

				String decryptedDetailedMessage = Security.decryptDataFromServer(message.getDetailedMsg(), aesKey, aesIv);
				message.setDetailedMsg(decryptedDetailedMessage);
			}

			// The server timestamp is converted to a local value and stored in its string form.
			// This happens before the duplicate check, so duplicates are converted too but never
			// stored.
			String localMessageSentTS = String.valueOf(DateUtils.getLocalTimestampFromDEString(message.getSentTS()));
			message.setSentTS(localMessageSentTS);

			if (!MessageTable.getInstance().existsMessage(message.getMessageID())) {
				int messageId = MessageTable.getInstance().insertMessage(message);
				// A failure while saving attachments is logged, and the message still counts as
				// saved and is acknowledged.
				if (messageId > 0 && message.getAttachments() != null && message.getAttachments().size() > 0) {
					// Attachments take their message id from message.getId(), so it has to be set
					// before they are saved.
					message.setId(messageId);
					try {
						saveAttachmentsFromMessage(message, attachments, aesKey, aesIv);
					} catch (Exception e) {
						LoggingUtil.error(TAG, ".saveMessage() attachment exception " + e.getMessage());
					}
				}
				status = true;
			}
		} catch (Exception e) {
			status = false;
		}
		return status;
	}

	/**
	 * Attachments without a content id are skipped. For encrypted messages, a decryption error is
	 * logged and skips only that attachment. Content is looked up by content id, so an id missing
	 * from the response map yields null content.
	 */
	private void saveAttachmentsFromMessage(BoMessage2 message, HashMap<String, byte[]> serverResponseAttachments, byte[] aesKey, byte[] aesIv) {
		for (BoAttachment attachment : message.getAttachments()) {
			if (StrUtils.isNullOrEmpty(attachment.getContentId())) {
				continue;
			}
			if (message.isEncrypted()) {
				try {
					attachment.setContent(Security.decryptWithAES(serverResponseAttachments.get(attachment.getContentId()), aesKey, aesIv));
				} catch (Exception e) {
					LoggingUtil.debug(TAG, e.getMessage());
					continue;
				}
			} else {
				attachment.setContent(serverResponseAttachments.get(attachment.getContentId()));
			}
			attachment.setMessageID(message.getId());
			// The database insert comes first so the attachment has its row id before its content
			// is written to a file.
			long attachmentId = AttachmentTable.getInstance().insertAttachment(attachment);
			attachment.setId((int) attachmentId);
			FileUtils.saveAttachmentContent(attachment, attachment.getContent());
		}
	}

}
