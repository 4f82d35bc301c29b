package com.ibm.de.ish.photo.sdk.network.manager;

import android.os.Bundle;

import com.ibm.de.ish.photo.sdk.AppContext;
import com.ibm.de.ish.photo.sdk.model.KeyValue;
import com.ibm.de.ish.photo.sdk.model.Photo;
import com.ibm.de.ish.photo.sdk.model.Submission;
import com.ibm.de.ish.photo.sdk.network.bo.BoSupportingDocument;
import com.ibm.de.ish.photo.sdk.utils.Security;
import com.ibm.de.ish.photo.sdk.utils.SharedPreferencesManager;
import com.ibm.de.ish.photo.sdk.utils.StrUtils;

import ish.de.ibm.com.bluepostboxsdk.utils.JsonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds request bodies from the same base parameters. Some calls get form-encoded strings, and
 * the invoice and upload calls get JSON.
 */
public class NetworkUtils {

    private static final String TAG = NetworkUtils.class.getName();

    private static NetworkUtils instance;

    public static synchronized NetworkUtils getInstance() {
        if (instance == null) {
            instance = new NetworkUtils();
        }
        return instance;
    }

    /**
     * Every request body starts from these fields.
     */
    private Bundle getBaseParams() {
        Bundle params = new Bundle();
        // always add device token
        params.putString("deviceToken", AppContext.getDeviceToken());

        // always add user device
        params.putString("OS", "Android " + AppContext.getOSVersion());

        params.putString("appVersion", AppContext.getAppVersion());
        params.putString("VSNR", SharedPreferencesManager.getInstance().getVsnr());
        params.putString("IKNR", AppContext.getIknr());
        params.putString("APNSToken", AppContext.getApnsToken());

        return params;
    }

    protected String getBodyParamsForAcknowledgeMessages(ArrayList<String> messageIDs) throws UnsupportedEncodingException {
        String result = "";
        Bundle params = getBaseParams();

        params.putString("pushType", "1");
        params.putString("deviceType", AppContext.getDeviceType());
        for (String msgID : messageIDs) {
            // Each message ID becomes a repeated "msgID=<id>&" pair, both parts URL-encoded.
            result = StrUtils.getString(result, URLEncoder.encode("msgID", "UTF-8"), "=", URLEncoder.encode(msgID, "UTF-8"), "&");
        }
        if (!StrUtils.isNullOrEmpty(result)) {
            // Drops the trailing "&" and prefixes one so the pairs follow the base parameters: IDs
            // a and b give "&msgID=a&msgID=b". An empty list appends nothing.
            result = StrUtils.getString("&", result.substring(0, result.length() - 1));
        }
        result = StrUtils.getString(bundleToString(params), result);
        return result;
    }

    protected JSONObject getBodyParamsForMobileInvoiceCall(String encryptedKeyForServer, byte[] aesKey, Submission s, boolean rescan) throws Exception {

        Bundle bundle = getBaseParams();

        // In this JSON body pushType is an int, while the acknowledge call puts it as the string
        // "1".
        bundle.putInt("pushType", 1);

        bundle.putInt("supportedFeatures", 1);

        bundle.putInt("rescan", rescan ? 1 : 0);

        // AES key encrypted for the server
        bundle.putString("encryptedKey", encryptedKeyForServer);

        JSONObject jsonParams = JsonUtils.bundleToJson(bundle);

        // loop over supporting documents
        // supporting document with a barcode will be [directSettlement, eP,
        // eA]
        JSONArray items = getDocumentItemsForInvoiceCall(s, aesKey);
        // The invoices array is added after the bundle is converted to JSON.
        jsonParams.put("invoices", items);

        return jsonParams;
    }

    /**
     * sending the params for KvPairs calls, here we don't send the correlation id. Here we send the newly generated AES key each time we send
     * a KVPlist.
     *
     * @param aesKey    the newly generated AES key
     * @param keyValues the key value pairs to send
     * @param infoType  the info type of the pairs
     */
    protected JSONObject getBodyParamsForKvPairs(byte[] aesKey, List<KeyValue> keyValues, int infoType) throws Exception {
        // Unlike the invoice call, the key is encrypted for the server here rather than by the
        // caller.
        String encryptedKeyForServer = Security.getEncryptedKeyForServer(aesKey);

        Bundle bundle = getBaseParams();

        bundle.putInt("pushType", 1);

        bundle.putInt("supportedFeatures", 1);

        bundle.putInt("rescan", 0);

        // AES key encrypted for the server
        bundle.putString("encryptedKey", encryptedKeyForServer);

        bundle.putString("eMail", SharedPreferencesManager.getInstance().getTestEmail());

        JSONObject jsonParams = JsonUtils.bundleToJson(bundle);

        JSONArray items = getKvPairsItems(aesKey, keyValues, infoType);
        jsonParams.put("invoices", items);

        return jsonParams;
    }

    /**
     * This method is used to prepare the infoType and list of {@link KeyValue} keys and values as JsonArrays then {@link JSONObject} to be sent in the <b>MobileInvoiceCall</b> service
     *
     * @param aesKey    key used to encrypt the values
     * @param keyValues the key value pairs
     * @param infoType  the info type of the pairs
     */
    private static JSONArray getKvPairsItems(byte[] aesKey, List<KeyValue> keyValues, int infoType) throws Exception {

        // Always exactly one invoice entry holding all pairs; an empty list gives an empty kvPairs
        // array.
        JSONArray invoiceArray = new JSONArray();
        {
            JSONObject invoice = new JSONObject();
            invoice.put("infoType", infoType);
            invoice.put("noOfParts", 0);
            invoice.put("noOfStreams", 1);
            JSONArray kvPair = new JSONArray();
            for (KeyValue kv : keyValues) {
                JSONObject pair = new JSONObject();
                // Only values are encrypted with the AES key; keys are sent as given.
                String v = Security.encryptForServerWithAESAsString(kv.getValue().getBytes(), aesKey);
                pair.put("key", kv.getKey());
                pair.put("value", v);
                kvPair.put(pair);

            }
            invoice.put("kvPairs", kvPair);
            invoiceArray.put(invoice);
        }

        return invoiceArray;
    }

    /**
     * This method is used to prepare the invoices items as JsonArray to be sent in theMobileInvoiceCall service
     *
     * @param s      the {@link Submission} we retrieved
     * @param aesKey blob key
     * @return {@link JSONArray} of invoice items as a {@link JSONObject}
     */
    private static JSONArray getDocumentItemsForInvoiceCall(Submission s, byte[] aesKey) throws Exception {
        JSONArray invoiceArray = new JSONArray();

        // A null submission or no folders gives an empty invoices array instead of an error.
        if (s == null || s.getFolders() == null || s.getFolders().size() == 0) {
            return invoiceArray;
        }

        // Entries follow document order, and only barcode, photo or note documents produce one.
        // MobileInvoiceManager maps the returned IDs back by this order, so the branch conditions
        // in both places must stay alike.
        for (BoSupportingDocument document : s.getFolders().get(0).getSupportingDocuments()) {
            // if barcode, then add it according to the request
            // [directSettlement, eP, eA]
            if (document.getBarcode() != null) {
                JSONObject invoice = new JSONObject();
                invoice.put("directSettlement", false);

                // encryption for EA
                String ea = Security.encryptRSAForServer(document.getBarcode().getEaCode());
                invoice.put("eA", ea);
                invoice.put("eP", document.getBarcode().getEpCode());
                invoiceArray.put(invoice);
            }
            //  if photo, then add it in the according to the request
            else if (document.getPhotos() != null && document.getPhotos().size() > 0) {
                JSONObject invoice = new JSONObject();
                invoice.put("noOfStreams", 1);
                // One part per photo; the response's part IDs are later read by photo position.
                invoice.put("noOfParts", document.getPhotos().size());
                invoiceArray.put(invoice);
            } else if (document.getNote() != null) {

                // The failure is logged and rethrown, so one failing note aborts the whole body.
                try {
                    JSONObject kv = new JSONObject();
                    kv.put("key", "note");
                    String v = Security.encryptForServerWithAESAsString(document.getNote().getMemo().getBytes(), aesKey);
                    kv.put("value", v);

                    JSONObject invoice = new JSONObject();
                    invoice.put("infoType", 240);
                    invoice.put("kvPairs", new JSONArray().put(kv));
                    invoice.put("noOfParts", 0);

                    // normal user note
                    invoiceArray.put(invoice);

                } catch (Exception ex) {
                    ex.printStackTrace();
                    throw ex;
                }
            }

        }
        return invoiceArray;
    }

    protected JSONObject getBodyParamsForUploadPhotoCall(String correlationID, Photo photo) throws Exception {
        // Returns null when there is no photo or no content path.
        if (photo != null && !StrUtils.isNullOrEmpty(photo.getContentPath())) {
            Bundle bundle = getBaseParams();

            bundle.putString("correlationID", correlationID);

            JSONObject jsonParams = JsonUtils.bundleToJson(bundle);

            JSONArray items = getPhotoPartForUpload(photo);
            jsonParams.put("documentPart", items);

            jsonParams.put("eMail", SharedPreferencesManager.getInstance().getTestEmail());

            return jsonParams;
        }
        return null;
    }

    /**
     * generate the photo part for upload parameter used in the <b>uploadPhotoData</b> as JsonObject
     *
     * @param photo the photo to upload
     */
    private static JSONArray getPhotoPartForUpload(Photo photo) throws Exception {
        // Always one part per upload, carrying the item and part IDs from the invoice response.
        JSONArray partArray = new JSONArray();

        JSONObject part = new JSONObject();
        part.put("itemID", photo.getItemID());
        part.put("partID", photo.getPartID());
        part.put("contentId", "1");
        // upload pic always has empty eP and eA
        part.put("eA", null);
        part.put("eP", null);

        part.put("streamID", 0);
        part.put("contentType", "image/png");

        partArray.put(part);
        return partArray;
    }

    protected String getBodyParamsForMessagesCall() throws UnsupportedEncodingException {
        Bundle params = getBaseParams();

        params.putInt("pushType", 1);

        params.putString("protocolVersion", "2");

        params.putString("deviceType", AppContext.getDeviceType());

        return bundleToString(params);
    }

    protected String getBodyParamsForPhonecallDataRequest() throws UnsupportedEncodingException {
        Bundle params = getBaseParams();

        params.putInt("numberOfDays", 6);
        return bundleToString(params);
    }

    /**
     * Form-encodes a bundle as URL-encoded key=value pairs joined by "&", in keySet order. Empty
     * values are skipped: {a:"1", b:""} gives "a=1".
     */
    public static String bundleToString(Bundle bundle) throws UnsupportedEncodingException {
        StringBuilder stringBuilder = new StringBuilder();
        for (String key : bundle.keySet()) {
            // A missing value stays null, so the check below skips it.
            String value = bundle.get(key) == null ? null : String.valueOf(bundle.get(key));
            if (StrUtils.isNullOrEmpty(value)) {
                continue;
            }
            stringBuilder.append(URLEncoder.encode(key, "UTF-8")).append("=").append(URLEncoder.encode(value, "UTF-8")).append("&");
        }
        String res = stringBuilder.toString();
        if (res.endsWith("&"))
            res = res.substring(0, res.length() - 1);
        return res;
    }
}
