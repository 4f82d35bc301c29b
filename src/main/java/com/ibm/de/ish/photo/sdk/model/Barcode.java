/*
 * Holds one scanned barcode entry: an eA code and an eP code, the submission and item it belongs
 * to, the scan time, the invoice time and amount, the server's return code and message, and a send
 * status. setBarCode sorts a raw scan into the eA or eP slot, and isComplete reports whether both
 * slots are filled. getInvoiceNumber reads the invoice number from whichever code yields one,
 * trying eP first. The creation index comes from BasePhotoBarcode.
 */
package com.ibm.de.ish.photo.sdk.model;

import com.ibm.de.ish.photo.sdk.bridge.BarcodeType;
import com.ibm.de.ish.photo.sdk.network.bo.BoMetaInfo;
import com.ibm.de.ish.photo.sdk.utils.BarCodeUtils;
import com.ibm.de.ish.photo.sdk.utils.SentStatus;
import com.ibm.de.ish.photo.sdk.utils.StrUtils;

import java.util.List;

public class Barcode extends BasePhotoBarcode {
    private int id;
    private String eaCode;
    private String epCode;

    private long scannedTime;
    private long invoiceTime;

    /**
     * New barcodes start as NotSent. Within this class, only setSentStatus changes the status.
     */
    private SentStatus sentStatus = SentStatus.NotSent;

    private String returnCode;
    private String returnMessage;

    private int invoiceAmount;

    private String itemID;
    private int submissionID;
    private List<BoMetaInfo> metainfosList;
    private boolean isRestructured;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSubmissionID() {
        return this.submissionID;
    }

    public void setSubmissionID(int submissionID) {
        this.submissionID = submissionID;
    }

    public long getScannedTime() {
        return this.scannedTime;
    }

    public void setScannedTime(long scannedTime) {
        this.scannedTime = scannedTime;
    }

    public String getEaCode() {
        return this.eaCode;
    }

    public void setEaCode(String eaCode) {
        this.eaCode = eaCode;
    }

    public String getEpCode() {
        return this.epCode;
    }

    public void setEpCode(String epCode) {
        this.epCode = epCode;
    }

    /**
     * BarCodeUtils decides the slot: only an EA result goes to eaCode, and every other result goes
     * to epCode. Each call overwrites just one field, so filling both needs two calls.
     */
    public void setBarCode(String barcode) {
        if (BarCodeUtils.getBarcodeType(barcode) == BarcodeType.EA) {
            this.setEaCode(barcode);
        } else {
            this.setEpCode(barcode);
        }
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    public int getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(int amount) {
        this.invoiceAmount = amount;
    }

    public long getInvoiceTime() {
        return invoiceTime;
    }

    public void setInvoiceTime(long invoiceTime) {
        this.invoiceTime = invoiceTime;
    }

    /**
     * get invoiceNumber from either epCode or eaCode
     *
     * @return invoice number if possible, otherwise ""
     */
    public String getInvoiceNumber() {
        // The eP code is tried first, so when both codes yield a number, the eP one wins. The eA
        // code is used only when eP is null, empty or yields "". Each branch calls
        // readInvoiceNoFromBarcode twice: once to test the result and once to return it.
        if (!StrUtils.isNullOrEmpty(getEpCode()) && !BarCodeUtils.readInvoiceNoFromBarcode(getEpCode()).equals("")) {
            return BarCodeUtils.readInvoiceNoFromBarcode(getEpCode());
        }
        if (!StrUtils.isNullOrEmpty(getEaCode()) && !BarCodeUtils.readInvoiceNoFromBarcode(getEaCode()).equals("")) {
            return BarCodeUtils.readInvoiceNoFromBarcode(getEaCode());
        }
        return "";
    }

    /**
     * True only when eaCode and epCode are both non-null and non-empty. A single setBarCode call
     * fills one slot, which leaves this false.
     */
    public boolean isComplete() {
        return !StrUtils.isNullOrEmpty(this.eaCode) && !StrUtils.isNullOrEmpty(this.epCode);
    }

    public void setSentStatus(SentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    public SentStatus getSentStatus() {
        return sentStatus;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public String getItemID() {
        return itemID;
    }

    public List<BoMetaInfo> getMetainfosList() {
        return metainfosList;
    }

    public void setMetainfosList(List<BoMetaInfo> metainfosList) {
        this.metainfosList = metainfosList;
    }

    public boolean getIsRestructured() {
        return isRestructured;
    }

    public void setIsRestructured(boolean restructured) {
        isRestructured = restructured;
    }
}
