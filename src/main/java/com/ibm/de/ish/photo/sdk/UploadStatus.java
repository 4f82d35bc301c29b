/*
 * Names the four states of an upload, from not started through finished with or without errors.
 */
package com.ibm.de.ish.photo.sdk;

public enum UploadStatus {
    NotStarted, InProgress, Completed, CompletedWithErrors
}
