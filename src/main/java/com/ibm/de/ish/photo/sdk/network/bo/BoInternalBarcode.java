/*
 * Gson-mapped invoice data read from a barcode: item and clearing-center IDs, invoice date, amount
 * and number, payee banking details, an online flag and a doctor name. It has getters only, so
 * values come from deserialization, and keys absent from the JSON leave fields null, 0.0 or false.
 * Its superclass is named in full and comes from the bluepostboxsdk package, not the
 * BoBaseResponse of this package.
 */
package com.ibm.de.ish.photo.sdk.network.bo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * This class is used for parsing the internal barcode schema.
 */
public class BoInternalBarcode extends ish.de.ibm.com.bluepostboxsdk.network.bo.BoBaseResponse implements Serializable {
    @SerializedName("itemID")
    private String itemID;
    @SerializedName("clearingCenterID")
    private String clearingCenterID;
    /**
     * Kept as the raw JSON string; no date parsing happens here.
     */
    @SerializedName("invoiceDate")
    private String invoiceDate;
    /**
     * A missing invoiceAmount key yields 0.0, which cannot be told apart from a real zero amount.
     */
    @SerializedName("invoiceAmount")
    private double invoiceAmount;
    @SerializedName("invoiceNumber")
    private String invoiceNumber;
    @SerializedName("payeeName")
    private String payeeName;
    /**
     * Both domestic details (routing code and account number) and IBAN/SWIFT are mapped; any of
     * them may be null, depending on which keys the JSON carries.
     */
    @SerializedName("payeeBankRoutingCode")
    private String payeeBankRoutingCode;
    @SerializedName("payeeAccountNo")
    private String payeeAccountNo;
    @SerializedName("payeeIBAN")
    private String payeeIBAN;
    @SerializedName("payeeSWIFT")
    private String payeeSWIFT;
    @SerializedName("paymentReference")
    private String paymentReference;
    @SerializedName("clearingCenterName")
    private String clearingCenterName;
    @SerializedName("payeeBankName")
    private String payeeBankName;
    @SerializedName("payeeBankCity")
    private String payeeBankCity;
    /**
     * Mapped from the JSON key "isOnline" and read through isOnline(), not getIsOnline().
     */
    @SerializedName("isOnline")
    private boolean isOnline;
    @SerializedName("doctorName")
    private String doctorName;
    /**
     * eA, eP and eZ are mapped from keys of the same short names and are returned unchanged as
     * strings.
     */
    @SerializedName("eA")
    private String eA;
    @SerializedName("eP")
    private String eP;
    @SerializedName("eZ")
    private String eZ;

    public String getItemID() {
        return itemID;
    }

    public String getClearingCenterID() {
        return clearingCenterID;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public double getInvoiceAmount() {
        return invoiceAmount;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public String getPayeeBankRoutingCode() {
        return payeeBankRoutingCode;
    }

    public String getPayeeAccountNo() {
        return payeeAccountNo;
    }

    public String getPayeeIBAN() {
        return payeeIBAN;
    }

    public String getPayeeSWIFT() {
        return payeeSWIFT;
    }

    public String getPaymentReference() {
        return paymentReference;
    }

    public String getClearingCenterName() {
        return clearingCenterName;
    }

    public String getPayeeBankName() {
        return payeeBankName;
    }

    public String getPayeeBankCity() {
        return payeeBankCity;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public String getDoctorName() {
        return doctorName;
    }

    /**
     * These getter names keep the field casing, giving geteA, geteP and geteZ.
     */
    public String geteA() {
        return eA;
    }

    public String geteP() {
        return eP;
    }

    public String geteZ() {
        return eZ;
    }

}
