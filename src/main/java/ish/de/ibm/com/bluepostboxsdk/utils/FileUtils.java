package ish.de.ibm.com.bluepostboxsdk.utils;

import ish.de.ibm.com.bluepostboxsdk.AppContext;
import ish.de.ibm.com.bluepostboxsdk.database.AttachmentTable;
import ish.de.ibm.com.bluepostboxsdk.model.document.Attachment;
import ish.de.ibm.com.bluepostboxsdk.security.SecurityCore;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Utility class to handle files.
 *
 */
public class FileUtils {

    private static final String TAG = FileUtils.class.getName();

    /**
     * mkdir creates only the last path segment, so each parent must exist first. That is why
     * saveContent creates each level in turn. The method returns true when the directory already
     * existed.
     */
    public static boolean createDirectory(String absoluteDirectoryPath) {
        File file = new File(absoluteDirectoryPath);

        if (!file.exists()) {
            file.mkdir();
            LoggingUtil.debug(TAG, "successfully created directory with path " + absoluteDirectoryPath);
        }

        return file.exists() && file.isDirectory();
    }

    /**
     * Saves the content of the attachment and sets the path in the attachment table.
     *
     * @param attachment to which the content is added
     * @param content    which should be saved to disk
     */
    public static void saveContent(Attachment attachment, byte[] content) {
        // Null content leaves both the attachment and its table row untouched.
        if (content == null) {
            return;
        }

        // Layout: <filesDir>/attachments/content/message_<messageID>/attachment_<id>. If any level
        // cannot be created, the method returns without saving and without reporting it.
        String attachmentsDirectory = StrUtils.getString(AppContext.getContext().getFilesDir().getAbsolutePath(), File.separator, Constants.LOCAL_DIRECTORY_ATTACHMENTS);

        boolean attachmentsDirectoryCreated = createDirectory(attachmentsDirectory);

        if (attachmentsDirectoryCreated) {
            String contentDirectory = StrUtils.getString(attachmentsDirectory, File.separator, Constants.LOCAL_DIRECTORY_ATTACHMENTS_CONTENT);
            boolean contentDirectoryCreated = createDirectory(contentDirectory);

            if (contentDirectoryCreated) {
                String specificMessageDirectory = StrUtils.getString(contentDirectory, File.separator, Constants.MESSAGE_PREFIX, String.valueOf(attachment.getMessageID()));
                boolean messageContentDirectoryCreated = createDirectory(specificMessageDirectory);

                if (messageContentDirectoryCreated) {
                    String attachmentContentPath = StrUtils.getString(specificMessageDirectory, File.separator, Constants.ATTACHMENT_PREFIX, attachment.getId());
                    // Content is encrypted before it is written. The table path and then the
                    // in-memory attachment are updated only after a successful write.
                    if (!writeContent(attachmentContentPath, SecurityCore.getInstance().byteEncryptAsByte(content))) {
                        return;
                    }
                    AttachmentTable.getInstance().setAttachmentContentPath(attachment.getId(), attachmentContentPath);
                    attachment.setContentPath(attachmentContentPath);
                }
            }
        }
    }

    /**
     * Save content to a file.
     *
     * @param absolutePath of the file.
     * @param content      which should be written to the file pointed by the file path.
     */
    public static void writeContentToFile(String absolutePath, byte[] content) {

        // Any existing file at the path is overwritten. An IOException is logged and swallowed, so
        // callers receive no failure signal.
        writeContent(absolutePath, content);
    }

    private static boolean writeContent(String absolutePath, byte[] content) {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(absolutePath);
            BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
            bos.write(content);
            bos.close();
            fileOutputStream.close();
        } catch (IOException e) {
            LoggingUtil.error(TAG, ".writeContentToFile() Exception occurred when writing content to file; exception: " + e.getMessage());
            return false;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
        }

        LoggingUtil.debug(TAG, ".writeContentToFile() successfully created content for: " + absolutePath);
        return true;
    }

    /**
     * Retrieves binary content from a file.
     *
     * @param absolutePath of the file.
     * @return byte[] representation of data.
     */
    public static byte[] getContentFromFile(String absolutePath) {
        // Returns null when the path is null, empty or does not exist.
        byte[] contentBytes = null;

        if (!StrUtils.isNullOrEmpty(absolutePath) && new File(absolutePath).exists()) {//if file has already been downloaded
            File file = new File(absolutePath);

            contentBytes = new byte[(int) file.length()];

            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                fileInputStream.read(contentBytes);
            } catch (Exception e) {
                LoggingUtil.debug(TAG, "Exception occurred when reading content from file; exception: " + e.getMessage());
                contentBytes = null;
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }

        return contentBytes;
    }

    /**
     * Deletes the file pointed by the {@link String} absolutePath.
     *
     * @param absolutePath the path to the file.
     */
    public static void deleteFile(String absolutePath) {
        if (StrUtils.isNullOrEmpty(absolutePath)) {
            return;
        }

        File file = new File(absolutePath);
        // A missing file is logged as "could not delete", the same as a failed delete.
        if (file.exists() && file.delete()) {
            LoggingUtil.debug(TAG, ".deleteFile() successfully deleted file with path " + absolutePath);
        } else {
            LoggingUtil.debug(TAG, ".deleteFile() could not delete file with path " + absolutePath);
        }
    }
}
