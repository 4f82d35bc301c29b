package com.ibm.de.ish.photo.gui.core.utils.storage;

import com.ibm.de.ish.photo.sdk.network.bo.BoAttachment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The class creates local temporary files. The files are named
 * "attachment_(id).(extension)".
 * 
 */
public class CreateTemporaryFiles {

	private static CreateTemporaryFiles current;

	/**
	 * Get current instance.
	 * 
	 * @return instance of this class.
	 */
	public synchronized static CreateTemporaryFiles getInstance() {
		if (current == null) {
			current = new CreateTemporaryFiles();
		}
		return current;
	}

	/**
	 * The function creates local file from the inputStream.
	 * 
	 * @param inputStream
	 *            The stream used to read.
	 * @param attachment
	 *            Holds information about the attachment we want to display
	 * @param file
	 *            The directory in which the file storing the downloaded stream is created.
	 * @return file The file that has been stored.
	 */

	public File createFileFromInputStream(InputStream inputStream, BoAttachment attachment, File file) {

		File fileStored = null;

		if (attachment != null) {
			try {
				// Keeps the text after the last dot: id 7 with "photo.jpg" gives
				// "attachment_7.jpg"; a name without a dot is used whole, "notes" gives
				// "attachment_7.notes".
				fileStored = new File(file, "attachment_" + attachment.getId()
						+ "."
						+ attachment.getFileName().substring(attachment.getFileName().lastIndexOf('.') + 1));

				OutputStream output = new FileOutputStream(fileStored);
				try {
					byte[] buffer = new byte[1024];
					int lenght = 0;
					// read returns -1 once the stream is exhausted.
					while ((lenght = inputStream.read(buffer)) > 0) {
						output.write(buffer, 0, lenght);
					}
				} finally {
					try {
						output.close();
					} finally {
						inputStream.close();
					}
				}
				return fileStored;
			} catch (IOException e) {
				// After an IOException the file may be missing or partly written, so none is
				// returned, as for a null attachment.
				return null;
			}
		}
		return fileStored;
	}
}
