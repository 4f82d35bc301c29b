package com.ibm.de.ish.photo.gui.core.utils.storage;

import com.ibm.de.ish.photo.gui.core.PhotoApplication;

import java.io.File;

/**
 * This class handles local file operations in the scope of an app. The app data is accessible under
 * the path {@link AppLocalStorage#LOCAL_PARENT_DIRECTORY}.
 * 
 */
public class AppLocalStorage {

	public static String LOCAL_PARENT_DIRECTORY = "PhotoApp";

	/**
	 * Built once at class load from the parent name above, which is initialized first; reassigning
	 * LOCAL_PARENT_DIRECTORY later does not change this path.
	 */
	public static String LOCAL_ATTACHMENT_DIRECTORY = PhotoApplication.getGeneralContext().getCacheDir()
			+ File.separator + LOCAL_PARENT_DIRECTORY + File.separator + "attachments"
			+ File.separator;

	private static AppLocalStorage current;

	/**
	 * Get current instance.
	 * 
	 * @return instance of this class.
	 */
	public synchronized static AppLocalStorage getInstance() {
		if (current == null) {
			current = new AppLocalStorage();
		}
		return current;
	}

	/**
	 * Helper method to create local attachments folder.
	 * 
	 * @return The file represent the created attachments folder.
	 */
	public File createAttachmentsDirectory() {
		File parentDir = new File(PhotoApplication.getGeneralContext().getCacheDir() + File.separator
				+ LOCAL_PARENT_DIRECTORY);
		// The parent must exist first, since mkdir creates only the last path segment.
		if (!parentDir.exists()) {
			parentDir.mkdir();
		}
		File attachmentsFolder = new File(LOCAL_ATTACHMENT_DIRECTORY);
		if (!attachmentsFolder.exists()) {
			attachmentsFolder.mkdir();
		}
		return attachmentsFolder;
	}

	/**
	 * Removes the already downloaded attachments from local folder.
	 */
	public void deleteTempAttachments() {
		File attachmentsDir = new File(LOCAL_ATTACHMENT_DIRECTORY);
		if (attachmentsDir.isDirectory()) {
			String[] children = attachmentsDir.list();
			// list() returns null on an I/O error.
			if (children != null) {
				for (int i = 0; i < children.length; i++) {
					// Only direct children are removed; delete results are ignored, and a
					// non-empty subdirectory stays.
					new File(attachmentsDir, children[i]).delete();
				}
			}
		}
	}

	/**
	 * Deletes the file from cache folder.
	 * 
	 * @param filename
	 *            Name of the file which will be deleted.
	 */
	public void deleteFileFromCacheDir(String filename) {
		File file = new File(PhotoApplication.getGeneralContext().getCacheDir(), filename);
		boolean deleted = true;
		deleted &= file.exists();
		if (deleted) {
			file.delete();
		}
	}

}
