/*
 * Contract that takes a QR code string and returns a Single, which emits one GdtRegistrationResult
 * or an error.
 */
package com.ibm.ega.android.gdt.usecase

import com.ibm.ega.android.gdt.models.item.GdtRegistrationResult

import io.reactivex.Single

interface EgaGdtRegistrationUseCase {
    fun register(qrCode: String): Single<GdtRegistrationResult>
}
