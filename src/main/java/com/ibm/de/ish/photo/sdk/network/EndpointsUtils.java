/*
 * Builds the backend endpoint URLs by passing the base webservice URL from AppContext and a fixed
 * operation name to StrUtils.getString. RequestHandler calls one of these getters for each
 * request. The base URL is read on every call and is not cached here.
 */
package com.ibm.de.ish.photo.sdk.network;

import com.ibm.de.ish.photo.sdk.AppContext;
import com.ibm.de.ish.photo.sdk.utils.StrUtils;

public class EndpointsUtils {
    private static final String MOBILE_INVOICE = "mobileInvoice";
    private static final String UPLOAD_DOCUMENT = "uploadDocument";
    private static final String GET_MESSAGES = "getMessages";
    private static final String GET_CALLBACK_CONFIG = "getCallbackConfig";
    private static final String ACKNOWLEDGE_MESSAGES = "acknowledgeMessages";

    public static String getMobileInvoiceEndpoint() {
        return StrUtils.getString(AppContext.getBaseWebserviceUrl(), MOBILE_INVOICE);
    }

    public static String getUploadDocumentEndpoint() {
        return StrUtils.getString(AppContext.getBaseWebserviceUrl(), UPLOAD_DOCUMENT);
    }

    public static String getMessagesEndpoint() {
        return StrUtils.getString(AppContext.getBaseWebserviceUrl(), GET_MESSAGES);
    }

    /**
     * Despite the phonecall-data method name, the operation segment used is getCallbackConfig.
     */
    public static String getPhonecallDataEndpoint() {
        return StrUtils.getString(AppContext.getBaseWebserviceUrl(), GET_CALLBACK_CONFIG);
    }

    public static String getAcknowledgeMessagesEndpoint() {
        return StrUtils.getString(AppContext.getBaseWebserviceUrl(), ACKNOWLEDGE_MESSAGES);
    }
}
