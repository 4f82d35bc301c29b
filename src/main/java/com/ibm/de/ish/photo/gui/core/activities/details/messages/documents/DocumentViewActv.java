/*
 * Shows a supporting document as a swipeable pager, with an optional metadata page first and then
 * one page for each photo whose content the SDK returns. onCreate reads the document from a JSON
 * intent extra and lets a document held in AppPersistanceData replace it. It then builds the
 * toolbar, adds the metadata page and requests photo content by id. When the asynchronous callback
 * returns, photo pages are appended to the same fragment list and the adapter is rebuilt. The
 * instance lists are shared state filled in that order, so setupItems must run before
 * addMetadataPage and getPhotosIds.
 */
package com.ibm.de.ish.photo.gui.core.activities.details.messages.documents;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.activities.details.messages.documents.views.DocumentViewActvViews;
import com.ibm.de.ish.photo.gui.core.base.BaseCompactActivity;
import com.ibm.de.ish.photo.gui.core.base.BaseCustomToolbar;
import com.ibm.de.ish.photo.gui.core.common.adapter.GeneralViewPagerAdapter;
import com.ibm.de.ish.photo.gui.core.fragments.submission.MetadataFragment;
import com.ibm.de.ish.photo.gui.core.fragments.submission.PhotoFragment;
import com.ibm.de.ish.photo.gui.core.mananger.error.AppErrorManager;
import com.ibm.de.ish.photo.gui.core.utils.AppGsonSerialization;
import com.ibm.de.ish.photo.gui.core.utils.AppPersistanceData;
import com.ibm.de.ish.photo.sdk.PhotoSDK;
import com.ibm.de.ish.photo.sdk.callbacks.PhotosCallback;
import com.ibm.de.ish.photo.sdk.callbacks.Response;
import com.ibm.de.ish.photo.sdk.error.PhotoSdkException;
import com.ibm.de.ish.photo.sdk.model.Barcode;
import com.ibm.de.ish.photo.sdk.model.KeyValue;
import com.ibm.de.ish.photo.sdk.model.Photo;
import com.ibm.de.ish.photo.sdk.network.bo.BoMetaInfo;
import com.ibm.de.ish.photo.sdk.network.bo.BoSupportingDocument;

import java.util.ArrayList;
import java.util.List;

public class DocumentViewActv extends BaseCompactActivity {


    /**
     * Stays null when neither the extra nor the persisted data supplies a document; every method
     * checks it before use.
     */
    private BoSupportingDocument supportingDocument;
    /**
     * Pages in pager order: the metadata page, when added, is at index 0 and photo pages follow
     * it.
     */
    private List<Fragment> fragments;
    /**
     * Holds the document's own meta infos, taken by reference from the document rather than
     * copied.
     */
    private List<BoMetaInfo> suportMetadata;
    /**
     * Either the barcode's meta infos or a single entry built from the barcode's invoice number.
     */
    private List<BoMetaInfo> objectMetadata;
    private List<KeyValue> keyValues;
    private List<Integer> photosListIds;
    private DocumentViewActvViews views;

    /**
     * Bundle.getInt gives 0 when the extra is absent; any positive value alone is enough to add
     * the metadata page.
     */
    private int infoType;
    private int submissionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentForActivity(R.layout.document_view_actv);

        // getBundleExtra must run first because setupItems may overwrite supportingDocument, and
        // setupItems must create the lists before the next two calls add to them.
        getBundleExtra();
        setupItems();
        setupActionBar();
        // Sets the adapter once with only the metadata page; photo pages arrive later through the
        // SDK callback.
        addMetadataPage();
        getPhotosIds();

    }


    private void getBundleExtra() {
        Bundle intentBundle = getIntent().getExtras();
        if (intentBundle != null) {
            // A missing or empty string leaves the document null; otherwise Gson builds it from
            // JSON.
            String strObj = intentBundle.getString("EXTRA_SUPPORTING_DOC");
            if (!TextUtils.isEmpty(strObj)) {
                supportingDocument = AppGsonSerialization.getInstance().getGson().fromJson(strObj, BoSupportingDocument.class);
            }
            submissionId = intentBundle.getInt("EXTRA_SUBMISSION_ID");
            infoType = intentBundle.getInt("EXTRA_SUBMISSION_INFO_TYPE");
        }
    }

    private void setupItems() {
        views = new DocumentViewActvViews(this);
        views.initItem();

        // This runs after getBundleExtra, so the document from AppPersistanceData, when set, takes
        // the place of the one parsed from the extra.
        BoSupportingDocument persistedDocument = AppPersistanceData.getInstance().getSupportingDocument();
        if (persistedDocument != null) {
            supportingDocument = persistedDocument;
        }

        fragments = new ArrayList<>();
        suportMetadata = new ArrayList<>();
        objectMetadata = new ArrayList<>();
        photosListIds = new ArrayList<>();
    }

    public void setupActionBar() {
        setSupportActionBar(views.getToolbar());

        if (getSupportActionBar() != null) {
            BaseCustomToolbar.getInstance().setToolbar(this, views.getToolbar(), false);
            // The note title is used when the document has a note; a null document or a null note
            // gives the documents title.
            String title = supportingDocument != null && supportingDocument.getNote() != null ? getString(R.string.note_toolbar_title) : getString(R.string.documents_view_toolbar_title);
            BaseCustomToolbar.getInstance().setToolbarTitle(views.getToolbar(), title);
            BaseCustomToolbar.getInstance().leftToolbarActionVisibility(views.getToolbar(), View.VISIBLE);
            BaseCustomToolbar.getInstance().rightToolbarActionVisibility(views.getToolbar(), View.INVISIBLE);

        }
    }

    private void addMetadataPage() {
        if (supportingDocument != null) {
            if (supportingDocument.getMetainfosList() != null && !supportingDocument.getMetainfosList().isEmpty()) {
                // The empty default list is replaced only when the document's list has entries.
                suportMetadata = supportingDocument.getMetainfosList();
            }
            if (supportingDocument != null && supportingDocument.getBarcode() != null) {
                Barcode barcode = supportingDocument.getBarcode();

                // The barcode's own meta infos win, and the invoice number is used only when that
                // list is null or empty. For example, a barcode without meta infos and with
                // invoice number 123 gives one entry: the lowercased label as key, the label as
                // description, and 123 as value.
                if (barcode.getMetainfosList() != null && !barcode.getMetainfosList().isEmpty()) {
                    objectMetadata.addAll(barcode.getMetainfosList());
                } else if (!TextUtils.isEmpty(barcode.getInvoiceNumber())) {
                    BoMetaInfo invoice = new BoMetaInfo();
                    invoice.setKey(getString(R.string.nummer_label).toLowerCase());
                    invoice.setDescription(getString(R.string.nummer_label));
                    invoice.setValue(barcode.getInvoiceNumber());
                    objectMetadata.add(invoice);
                }
            }
        }
        // Any one condition adds the page. A non-null but empty meta info list counts, and
        // infoType greater than 0 counts even without any data.
        if (supportingDocument != null && (supportingDocument.hasMessages() || supportingDocument.getMetainfosList() != null || checkObjectsHasMetadata() || supportingDocument.hasKeyValues() || (infoType > 0))) {
            fragments.add(new MetadataFragment(supportingDocument, suportMetadata, objectMetadata, supportingDocument.getKeyValueList(), submissionId, infoType));
        }
        // Runs even when no page was added, so the pager always gets an adapter.
        populateViewpager();
    }

    private boolean checkObjectsHasMetadata() {
        // True when barcode metadata was collected, or when a barcode exists and the document's
        // own meta info list is non-null.
        return (objectMetadata != null && !objectMetadata.isEmpty()) || (supportingDocument != null && supportingDocument.getBarcode() != null && supportingDocument.getMetainfosList() != null);
    }

    private void getPhotosContent() {

        // With no ids, no request is made and the pager keeps only the metadata page, if any.
        if (photosListIds != null && !photosListIds.isEmpty()) {
            PhotoSDK.getInstance().getPhotosWithContent(photosListIds, new PhotosCallback() {
                @Override
                public void onSuccess(Response<List<Photo>> response) {
                    addPhotosPages(response.getBody());
                }

                @Override
                public void onFailure(PhotoSdkException error) {
                    // On failure no photo pages are added; the error manager handles the
                    // reporting.
                    AppErrorManager.getInstance().processErrorCode(DocumentViewActv.this, error);
                }
            });
        }

    }

    private void getPhotosIds() {
        if (supportingDocument != null) {
            if (supportingDocument.getMetainfosList() != null) {
                suportMetadata = supportingDocument.getMetainfosList();
            }

            if (supportingDocument != null && supportingDocument.getPhotos() != null) {
                // Null entries are skipped; ids keep the document's order and duplicates are not
                // removed.
                for (Photo item : supportingDocument.getPhotos()) {
                    if (item != null) {
                        photosListIds.add(item.getId());
                    }
                }
            }
        }
        getPhotosContent();
    }


    private void addPhotosPages(List<Photo> photos) {
        if (photos != null) {
            for (Photo item : photos) {

                // Photos that come back without byte content get no page.
                if (item.getContentAsByte() != null) {
                    fragments.add(new PhotoFragment(item.getContentAsByte()));
                }
            }
            // Rebuilds the adapter with the whole list, so the metadata page stays first; metadata
            // plus two photos with content gives three pages.
            populateViewpager();
        }

    }

    private void populateViewpager() {
        // The photo callback can arrive after the screen is closing, so the fragment manager is
        // not touched then.
        if (!isFinishing() && !isDestroyed()) {
            views.getViewPager().setAdapter(new GeneralViewPagerAdapter(getSupportFragmentManager(), fragments));
            // The indicator is bound again because each call installs a new adapter.
            views.getPageIndicator().setViewPager(views.getViewPager());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared document is cleared when the screen closes, so the next time this screen
        // opens it does not pick up this one. A screen recreated after rotation still reads it.
        if (isFinishing()) {
            AppPersistanceData.getInstance().setSupportingDocument(null);
        }
    }
}
