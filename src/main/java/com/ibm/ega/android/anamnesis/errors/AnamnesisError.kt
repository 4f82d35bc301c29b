/*
 * Sealed IllegalStateException family; QuestionnaireProgressNotFoundError names the version with
 * no progress.
 */
package com.ibm.ega.android.anamnesis.errors

sealed class AnamnesisError(msg: String): IllegalStateException(msg) {

    class QuestionnaireProgressNotFoundError(version: String) :
        AnamnesisError("No progress found for version $version.")
}
