package com.ibm.ega.android.communication.http

// successful HTTP status codes
const val HTTP_STATUS_CODE_200 = 200 // OK
/**
 * A 204 response carries no body to parse.
 */
const val HTTP_STATUS_CODE_204 = 204 // No Content

// error HTTP status codes
const val HTTP_STATUS_CODE_403 = 403 // Forbidden
const val HTTP_STATUS_CODE_404 = 404 // Not Found
const val HTTP_STATUS_CODE_500 = 500 // Internal Server Error
