/*
 * Callbacks for photo list events: item deletion with the submission and a document list,
 * new-photo and click requests by id, and button visibility updates.
 */
package com.ibm.de.ish.photo.gui.core.activities.submission;

import com.ibm.de.ish.photo.sdk.model.Submission;
import com.ibm.de.ish.photo.sdk.network.bo.BoSupportingDocument;

import java.util.List;

public interface IPhotoCallback {
    void onItemDeleted(Submission currentSubmission, List<BoSupportingDocument> list);

    void onNewPhotoAction(String id);

    void onPhotoClickAction(String id, int position);

    void updateButtonsVisibility(List<BoSupportingDocument> mDocumentsVisibilityMOdel);

}
