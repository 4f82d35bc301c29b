/*
 * Stores photos, thumbnails and message attachments as encrypted files under the app's internal
 * files directory and records each path both in its database table and on the model object.
 * savePhotoAndThumbnail turns a Bitmap into PNG bytes, saves them, derives a small thumbnail from
 * the same bytes and saves that too. Each save builds its directory chain level by level with
 * createDirectory, encrypts through the BluePostBoxSDK security API, writes with
 * writeContentToFile, then updates PhotoTable or AttachmentTable. getContentFromFile and
 * deleteFile read back and remove stored files by path; reading returns the stored bytes without
 * decrypting them.
 */
package com.ibm.de.ish.photo.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.ibm.de.ish.photo.sdk.AppContext;
import com.ibm.de.ish.photo.sdk.database.AttachmentTable;
import com.ibm.de.ish.photo.sdk.database.PhotoTable;
import com.ibm.de.ish.photo.sdk.model.Photo;
import com.ibm.de.ish.photo.sdk.network.bo.BoAttachment;

import ish.de.ibm.com.bluepostboxsdk.BluePostBoxSDK;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.ibm.de.ish.photo.sdk.utils.Constants.ATTACHMENT_PREFIX;
import static com.ibm.de.ish.photo.sdk.utils.Constants.LOCAL_DIRECTORY_ATTACHMENTS;
import static com.ibm.de.ish.photo.sdk.utils.Constants.LOCAL_DIRECTORY_ATTACHMENTS_CONTENT;
import static com.ibm.de.ish.photo.sdk.utils.Constants.LOCAL_DIRECTORY_PHOTOS;
import static com.ibm.de.ish.photo.sdk.utils.Constants.MESSAGE_PREFIX;
import static com.ibm.de.ish.photo.sdk.utils.Constants.PHOTO_GROUP_PREFIX;
import static com.ibm.de.ish.photo.sdk.utils.Constants.PHOTO_PREFIX;
import static com.ibm.de.ish.photo.sdk.utils.Constants.THUMBNAIL_PREFIX;

public class FileUtils {

    private static final String TAG = FileUtils.class.getName();

    /**
     * Makes only the last path level with mkdir, so every parent must already exist; the result is
     * true when the path ends up as a directory and false when mkdir fails or a plain file already
     * has that name.
     */
    public static boolean createDirectory(String path) {
        boolean directoryIsPresent;
        File directory = new File(path);

        if(!directory.exists()) {
            directory.mkdir();
            LoggingUtil.debug(TAG, "successfully created directory with path " + path);
        }

        // The result comes from exists() and isDirectory(), not from mkdir's return value, so an
        // already existing directory also yields true.
        directoryIsPresent = directory.exists();
        directoryIsPresent = directoryIsPresent && directory.isDirectory();

        return directoryIsPresent;
    }

    /**
     * Creates filesDir/photos and then filesDir/photos/group_<photoGroupID> one level at a time,
     * returning the group path or null if either level can't be made; e.g. group 7 gives
     * …/files/photos/group_7.
     */
    public static String getPhotoGroupDirectory(Photo photo) {
        // create photos_dir and photo group sub dir
        String photoDir = StrUtils.getString(AppContext.getContext().getFilesDir().getAbsolutePath(), File.separator, LOCAL_DIRECTORY_PHOTOS);
        if(createDirectory(photoDir)) {
            String photoGroupDir = StrUtils.getString(photoDir, File.separator, PHOTO_GROUP_PREFIX, String.valueOf(photo.getPhotoGroupID()));
            if(createDirectory(photoGroupDir)) {
                return photoGroupDir;
            }
        }
        return null;
    }

    /**
     * Writes encrypted attachment bytes to
     * filesDir/attachments/content/message_<messageID>/attachment_<id>, creating each level in
     * order; null or empty content returns before any directory is touched, and a failed level
     * leaves the attachment's path unchanged.
     */
    public static void saveAttachmentContent(BoAttachment attachment, byte[] attachmentContent) {
        if (attachmentContent == null || attachmentContent.length == 0) return;
        // create attachments-dir and content-sub-dir
        String attachmenstDir = StrUtils.getString(AppContext.getContext().getFilesDir().getAbsolutePath(), File.separator, LOCAL_DIRECTORY_ATTACHMENTS);
        if(createDirectory(attachmenstDir)) {
            String contentDir = StrUtils.getString(attachmenstDir, File.separator, LOCAL_DIRECTORY_ATTACHMENTS_CONTENT);
            if(createDirectory(contentDir)) {
                // create message dir
                String messageDir = StrUtils.getString(contentDir, File.separator, MESSAGE_PREFIX, String.valueOf(attachment.getMessageID()));
                if(createDirectory(messageDir)) {
                    String attachmentContentPath = StrUtils.getString(messageDir, File.separator, ATTACHMENT_PREFIX, attachment.getId());
                    // On success the path is stored both in AttachmentTable and on the passed
                    // attachment, keeping the row and the object in step.
                    if (attachmentContent != null && attachmentContentPath != null) {
                        // Encryption happens before writing, so the file holds the encrypted
                        // bytes; getContentFromFile later returns them unchanged.
                        attachmentContent = BluePostBoxSDK.getInstance().securityAPI.byteEncryptAsByte(attachmentContent);
                        writeContentToFile(attachmentContentPath, attachmentContent);
                        AttachmentTable.getInstance().setAttachmentContentPath(attachment.getId(), attachmentContentPath);
                        attachment.setContentPath(attachmentContentPath);
                    }
                }
            }
        }
    }

    /**
     * createThumbnail receives the caller's photoContent reference; savePhotoContent only
     * reassigns its own parameter to the encrypted result, so the thumbnail is decoded from the
     * PNG bytes.
     */
    public static void savePhotoAndThumbnail(Photo photo, Bitmap bitmap) {
        byte[] photoContent = bitmapToByte(bitmap);

        savePhotoContent(photo, photoContent);

        byte[] thumbContent = createThumbnail(photoContent);
        saveThumbnailContent(photo, thumbContent);
    }

    private static byte[] bitmapToByte(Bitmap b) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so Bitmap.compress ignores the quality value 100.
        b.compress(Bitmap.CompressFormat.PNG, 100, bos);
        return bos.toByteArray();
    }

    /**
     * Returns an array sized from File.length(), which is 0 for a missing file; open or read
     * failures are printed and the array is returned as it stands.
     */
    private static byte[] fileToByte(String path){
        File file = new File(path);
        byte[] bFile = new byte[(int) file.length()];

        try {
            FileInputStream fileInputStream = new FileInputStream(file);

            BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);
            bufferedInputStream.read(bFile, 0, bFile.length);
            bufferedInputStream.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bFile;
    }

    private static void savePhotoContent(Photo photo, byte[] photoContent){
        if (photoContent == null) return;
        // getPhotoGroupDirectory is called twice, each call re-checking or creating the
        // directories; a null result skips the save and leaves the photo's content path unchanged.
        if(getPhotoGroupDirectory(photo) != null) {
            String photoContentPath = StrUtils.getString(getPhotoGroupDirectory(photo), File.separator, PHOTO_PREFIX, photo.getId());
            if (photoContent != null && photoContentPath != null) {
                photoContent = BluePostBoxSDK.getInstance().securityAPI.byteEncryptAsByte(photoContent);

                writeContentToFile(photoContentPath, photoContent);
                PhotoTable.getInstance().setPhotoContentPath(photo.getId(), photoContentPath);
                photo.setContentPath(photoContentPath);
            }
        }
    }

    /**
     * Returns the same photo instance with its thumbnail path set after a write; a null array
     * returns it untouched, while an empty array is still encrypted, written and recorded.
     */
    public static Photo saveThumbnailContent(Photo photo, byte[] thumbnailContent) {
        if (thumbnailContent == null) return photo;
        if(getPhotoGroupDirectory(photo) != null) {
            String thumbnailContentPath = StrUtils.getString(getPhotoGroupDirectory(photo), File.separator, THUMBNAIL_PREFIX, photo.getId());
            if (thumbnailContent != null && thumbnailContentPath != null) {
                thumbnailContent = BluePostBoxSDK.getInstance().securityAPI.byteEncryptAsByte(thumbnailContent);
                writeContentToFile(thumbnailContentPath, thumbnailContent);
                PhotoTable.getInstance().setThumbnailContentPath(photo.getId(), thumbnailContentPath);
                photo.setThumbnailPath(thumbnailContentPath);
            }
        }
        return photo;
    }

    public static byte[] createThumbnail(byte[] photoContent) {
        byte[] thumbnailContent = null;
        // Missing or empty input gives an empty array rather than null.
        if (photoContent == null || photoContent.length == 0){
            thumbnailContent = new byte[0];
        }
        else {
            // 200000 is only the initial buffer capacity; the stream grows if the PNG is larger.
            ByteArrayOutputStream bos = new ByteArrayOutputStream(200000);
            Bitmap photo = BitmapFactory.decodeByteArray(photoContent, 0, photoContent.length);
            // Arguments are height 240 then width 160, so the thumbnail comes out about 160 wide
            // and 240 high.
            getResizedBitmap(photo, 240, 160).compress(Bitmap.CompressFormat.PNG, 100, bos);
            thumbnailContent = bos.toByteArray();
        }
        return thumbnailContent;
    }

    /**
     * Scales width and height independently, so aspect ratio is not kept: a 1600×1200 source gets
     * factors 0.1 and 0.2 and comes out about 160×240.
     */
    private static Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);
        // "RECREATE" THE NEW BITMAP
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        return resizedBitmap;
    }

    /**
     * Creates or overwrites the file at contentPath; an IOException is logged and not rethrown, so
     * callers get no signal of a failed write and the success line is logged either way.
     */
    public static void writeContentToFile(String contentPath, byte[] content){
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(contentPath);
            BufferedOutputStream bos = new BufferedOutputStream(outStream);
            bos.write(content);
            // Closing the buffered stream flushes it and closes outStream as well; the later close
            // calls on the already closed stream have no effect.
            bos.close();
            outStream.close();
        } catch (IOException e) {
            LoggingUtil.error(TAG, ".writeContentToFile() Exception occurred when writing content to file; exception: " + e.getMessage());
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        LoggingUtil.debug(TAG, ".writeContentToFile() successfully created content for: " + contentPath);
    }

    /**
     * Returns the raw file bytes, which for files written by this class are encrypted; null comes
     * back for a null or empty path, a missing file, or any exception while reading.
     */
    public static byte[] getContentFromFile(String filePath){
        byte[] bytes = null;
        if(!StrUtils.isNullOrEmpty(filePath) && new File(filePath).exists()){
            File file = new File(filePath);
            bytes = new byte[(int) file.length()];
            FileInputStream fileInputStream = null;
            try {
                //convert file into array of bytes
                fileInputStream = new FileInputStream(file);
                fileInputStream.read(bytes);
                fileInputStream.close();
            } catch (Exception e) {
                bytes = null;
                LoggingUtil.debug(TAG, "Exception occurred when reading content from file; exception: " + e.getMessage());
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        return bytes;
    }

    /**
     * A null or empty path returns without logging; a missing file logs the same could-not-delete
     * message as a failed delete.
     */
    public static void deleteFile(String filePath) {
        if(StrUtils.isNullOrEmpty(filePath)) return;
        File file = new File(filePath);
        if(file.exists() && file.delete()) {
            LoggingUtil.debug(TAG, ".deleteFile() successfully deleted file with path " + filePath);
        }
        else {
            LoggingUtil.debug(TAG, ".deleteFile() could not delete file with path " + filePath);
        }
    }

}
