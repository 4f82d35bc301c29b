/*
 * Copies an SDK photo into a plain object holding its id, content and thumbnail paths, creation
 * time as an ISO string and, when asked for, an inline thumbnail.
 */
package com.galvotro.fotoappsdk;

import com.ibm.de.ish.photo.sdk.model.Photo;

public class ISHPhoto {
    private String objectType = "ISHPhoto";
    /**
     * No code in the constructor changes this value.
     */
    private String correlationId = "EMPTY";
    private String photoId;
    private String imagePath, thumbnail, thumbnailPath, sentDate;

    public ISHPhoto(Photo photo, boolean includeThumbnail) {
        photoId = Integer.toString(photo.getId());
        imagePath = photo.getContentPath();
        if (includeThumbnail) {
            // With the flag off, or when the SDK returns no bitmap, thumbnail stays null.
            thumbnail = FotoAppSdkUtils.bitmapToBase64(photo.getThumbnail());
        }
        thumbnailPath = photo.getThumbnailPath();
        sentDate = FotoAppSdkUtils.timeToIso(photo.getCreationTime());
    }
}
