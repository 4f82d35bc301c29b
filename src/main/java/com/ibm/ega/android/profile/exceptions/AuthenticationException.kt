/*
 * IOException subtype that carries a nullable message for authentication failures.
 */
package com.ibm.ega.android.profile.exceptions

import java.io.IOException

class AuthenticationException(message: String?) : IOException(message)
