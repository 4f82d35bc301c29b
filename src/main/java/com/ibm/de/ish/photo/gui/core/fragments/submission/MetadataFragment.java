/*
 * Shows one supporting document's details as a page. The constructor serializes the document, its
 * two metadata lists and its key values into the fragment arguments, onCreate reads them back, and
 * onCreateView fills the layout. Each section is filled with rows and shown only if it got at
 * least one. The no-data view replaces them all when every section and the note are empty. The
 * news button opens the document's messages using its reference id and the submission id.
 */
package com.ibm.de.ish.photo.gui.core.fragments.submission;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.activities.details.messages.news.NewsMessagesActv;
import com.ibm.de.ish.photo.gui.core.base.BaseFragment;
import com.ibm.de.ish.photo.gui.core.fragments.submission.views.BarCodeFragmentViews;
import com.ibm.de.ish.photo.gui.core.utils.AppDateUtils;
import com.ibm.de.ish.photo.gui.core.utils.AppGsonSerialization;
import com.ibm.de.ish.photo.gui.core.utils.DinamicResources;
import com.ibm.de.ish.photo.sdk.model.KeyValue;
import com.ibm.de.ish.photo.sdk.model.Photo;
import com.ibm.de.ish.photo.sdk.network.bo.BoMetaInfo;
import com.ibm.de.ish.photo.sdk.network.bo.BoSupportingDocument;
import com.ibm.de.ish.photo.sdk.utils.StrUtils;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.List;

/**
 * First page of the document screen: the metadata of the supporting document and of its barcode,
 * its key values and note, and a button to the document's messages.
 */
public class MetadataFragment extends BaseFragment {

    /**
     * Set only by getBundleExtra in onCreate; populate dereferences it, so the arguments must hold
     * a document.
     */
    private BoSupportingDocument supportingDocument;
    private List<BoMetaInfo> supportMetadata;
    private List<BoMetaInfo> objectMetadata;
    private List<KeyValue> keyValues;
    /**
     * Passed on unchanged to the messages screen; infoType picks the fallback title.
     */
    private int submissionId;
    private int infoType;

    private BarCodeFragmentViews views;
    /**
     * Formats amount metadata; addMetadata then turns the dots in its output into commas.
     */
    private final DecimalFormat precision = new DecimalFormat(AppDateUtils.SUBMISSION_METADATA_AMOUNT_FORMAT);

    /**
     * Used when the system rebuilds the fragment; it then restores the arguments, and the fields
     * are read back from them.
     */
    public MetadataFragment() {
    }

    /**
     * The values are not stored in fields here; onCreate always restores them from the arguments,
     * so a fresh fragment and a rebuilt one take the same path.
     */
    public MetadataFragment(BoSupportingDocument supportingDocument, List<BoMetaInfo> supportMetadata, List<BoMetaInfo> objectMetadata, List<KeyValue> keyValues, int submissionId, int infoType) {
        // Kept in the arguments, so that the fragment the system builds anew after a rotation or a
        // process restore shows the same page. The document's photos are left out: they have
        // pages of their own, and their thumbnails are no JSON.
        Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes field) {
                return false;
            }

            @Override
            public boolean shouldSkipClass(Class<?> type) {
                // Values of type Photo are left out of the JSON; fields of every other type are
                // kept.
                return type == Photo.class;
            }
        }).create();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_SUPPORTING_DOC", gson.toJson(supportingDocument));
        bundle.putString("EXTRA_SUPPORT_METADATA", gson.toJson(supportMetadata));
        bundle.putString("EXTRA_OBJECT_METADATA", gson.toJson(objectMetadata));
        bundle.putString("EXTRA_KEY_VALUES", gson.toJson(keyValues));
        bundle.putInt("EXTRA_SUBMISSION_ID", submissionId);
        bundle.putInt("EXTRA_SUBMISSION_INFO_TYPE", infoType);
        setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBundleExtra();
    }

    private void getBundleExtra() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Read back with the app's shared Gson rather than the one that wrote the JSON; a list
            // written from a null argument is the JSON null and reads back as null, which
            // addMetadata and addKeyValues treat as having no rows.
            Gson gson = AppGsonSerialization.getInstance().getGson();
            // The TypeToken keeps the element type, so the JSON array turns into BoMetaInfo
            // objects rather than maps.
            Type metadataType = new TypeToken<List<BoMetaInfo>>() {}.getType();
            supportingDocument = gson.fromJson(bundle.getString("EXTRA_SUPPORTING_DOC"), BoSupportingDocument.class);
            supportMetadata = gson.fromJson(bundle.getString("EXTRA_SUPPORT_METADATA"), metadataType);
            objectMetadata = gson.fromJson(bundle.getString("EXTRA_OBJECT_METADATA"), metadataType);
            keyValues = gson.fromJson(bundle.getString("EXTRA_KEY_VALUES"), new TypeToken<List<KeyValue>>() {}.getType());
            submissionId = bundle.getInt("EXTRA_SUBMISSION_ID");
            infoType = bundle.getInt("EXTRA_SUBMISSION_INFO_TYPE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.barcode_fragment, container, false);
        views = new BarCodeFragmentViews(getActivity(), rootView);
        views.initItems();
        populate();
        return rootView;
    }

    private void populate() {
        String title = supportingDocument.getName();
        // An empty or missing name falls back to the title for the submission's info type.
        if (TextUtils.isEmpty(title)) {
            title = DinamicResources.getInstance(getActivity()).getSubmissionItemTitleByInfoType(infoType);
        }
        views.getTitleTxt().setText(title);

        boolean hasSupport = addMetadata(supportMetadata, views.getContainerSupportMedatatada());
        views.getContainerSupport().setVisibility(hasSupport ? View.VISIBLE : View.GONE);

        boolean hasObject = addMetadata(objectMetadata, views.getContainerObjectMetadata());
        views.getContainerObject().setVisibility(hasObject ? View.VISIBLE : View.GONE);

        boolean hasKeyValues = addKeyValues();
        views.getContainerKeyValues().setVisibility(hasKeyValues ? View.VISIBLE : View.GONE);
        views.getTitleKeyValues().setVisibility(hasKeyValues ? View.VISIBLE : View.GONE);

        // A note counts only when it has a non-empty memo; otherwise the memo view is hidden.
        boolean hasNote = supportingDocument.getNote() != null && !TextUtils.isEmpty(supportingDocument.getNote().getMemo());
        if (hasNote) {
            views.getNoteMemo().setText(supportingDocument.getNote().getMemo());
        }
        views.getNoteMemo().setVisibility(hasNote ? View.VISIBLE : View.GONE);

        // Example: no rows in any section and no memo give hasData false, which hides the data
        // container and shows the no-data one.
        boolean hasData = hasSupport || hasObject || hasKeyValues || hasNote;
        views.getContainerData().setVisibility(hasData ? View.VISIBLE : View.GONE);
        views.getContainerNoData().setVisibility(hasData ? View.GONE : View.VISIBLE);

        setupNewsButton();
    }

    /**
     * Adds one key/value row per entry with a value, formatted by its type. Returns whether a row
     * was added.
     */
    private boolean addMetadata(List<BoMetaInfo> metainfos, LinearLayout container) {
        // Cleared first, so the child count at the end counts only the rows added by this call.
        container.removeAllViews();
        if (metainfos == null) {
            return false;
        }
        for (BoMetaInfo metainfo : metainfos) {
            String value;
            if (metainfo.isDateType()) {
                value = AppDateUtils.getInstance().stringToDateString(metainfo.getValue(), "yyy-MM-dd", "dd.MM.yyyy");
            } else if (metainfo.isAmountType()) {
                // An empty amount becomes null and is skipped; otherwise every dot in the
                // formatted number becomes a comma and a euro sign is appended, so a formatted
                // 12.50 is shown as 12,50 €.
                value = TextUtils.isEmpty(metainfo.getValue()) ? null : precision.format(Double.parseDouble(metainfo.getValue())).replace(".", ",") + " \u20ac";
            } else {
                value = metainfo.getValue();
            }
            // An entry whose displayed value is empty adds no row, so a list holding only empty
            // values leaves its section hidden.
            if (!TextUtils.isEmpty(value)) {
                container.addView(createRow(metainfo.getDescription(), value));
            }
        }
        return container.getChildCount() > 0;
    }

    private boolean addKeyValues() {
        LinearLayout container = views.getContainerKeyValuesContent();
        container.removeAllViews();
        if (keyValues == null) {
            return false;
        }
        for (KeyValue keyValue : keyValues) {
            // Null entries and entries without a key are skipped; unlike metadata, an entry with
            // an empty value still gets a row.
            if (keyValue != null && !StrUtils.isNullOrEmpty(keyValue.getKey())) {
                String value = keyValue.getValue();
                // Only the two timestamp keys are reformatted, from ISO 8601 to day, month,
                // two-digit year and time.
                if (keyValue.getKey().equals("startTS") || keyValue.getKey().equals("endTS")) {
                    value = AppDateUtils.getInstance().stringToDateString(value, AppDateUtils.SUBMISSION_DOCUMENTS_DATE_ISO8601, "dd.MM.yy HH:mm");
                }
                // The row's label is the caption looked up for the key, not the key itself.
                container.addView(createRow(DinamicResources.getInstance(getActivity()).getCaptionByKey(keyValue.getKey()), value));
            }
        }
        return container.getChildCount() > 0;
    }

    private View createRow(String keyText, String valueText) {
        // Inflated without a parent, so the layout attributes on the row's root are not applied;
        // addView then gives the row the container's default layout params.
        View row = getLayoutInflater().inflate(R.layout.submission_doc_metadata_item, null);
        ((TextView) row.findViewById(R.id.key)).setText(keyText);
        ((TextView) row.findViewById(R.id.value)).setText(valueText);
        return row;
    }

    /**
     * The button is shown when the document has messages, and the indicator when one is unread.
     */
    private void setupNewsButton() {
        // Both visibilities come from the document as restored from the arguments, so they change
        // only when the view is created again.
        views.getNewsBtn().setVisibility(supportingDocument.hasMessages() ? View.VISIBLE : View.GONE);
        views.getMessageIndicator().setVisibility(supportingDocument.hasUnreadMessages() ? View.VISIBLE : View.GONE);
        views.getNewsBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NewsMessagesActv.class);
                // The messages screen gets the document's reference id, the submission id and a
                // flag marking these as document messages.
                intent.putExtra("EXTRA_SUPPORTING_DOC_REFERENCE_ID", supportingDocument.getReferenceID());
                intent.putExtra("EXTRA_SUBMISSION_ID", submissionId);
                intent.putExtra("EXTRA_IS_DOCUMENT_MESSAGE", true);
                startActivity(intent);
                getActivity().overridePendingTransition(0, R.anim.activity_slide_left);
            }
        });
    }
}
