/*
 * Copies an SDK message into a plain object holding its id, subject, short and detailed text, read
 * and rescan flags, and the address as correlationId.
 */
package com.galvotro.fotoappsdk;

import com.ibm.de.ish.photo.sdk.network.bo.BoMessage2;

public class ISHMessage {
    private String objectType = "ISHMessage";
    private Integer messageId;
    private Boolean isRead;
    private String receivedTime, submissionTime;
    private String subject, shortMessage, detailedMessage;
    private String correlationId;
    private Boolean rescan;

    public ISHMessage(BoMessage2 boMessage2) {
        messageId = boMessage2.getId();
        subject = boMessage2.getSubject();
        shortMessage = boMessage2.getShortMsg();
        detailedMessage = boMessage2.getDetailedMsg();
        // both times are taken from the sent timestamp
        submissionTime = FotoAppSdkUtils.timeToIso(Long.decode(boMessage2.getSentTS()));
        // Long.decode reads the sent timestamp as epoch milliseconds. A leading 0 or 0x makes it
        // parse octal or hex, and a non-numeric value throws NumberFormatException out of the
        // constructor.
        receivedTime = FotoAppSdkUtils.timeToIso(Long.decode(boMessage2.getSentTS()));
        correlationId = boMessage2.getAddress();
        rescan = boMessage2.isRescan();
        isRead = boMessage2.getIsRead();
    }
}
