/*
 * Exercises ProfileProvider against HealthBackend with AndroidKeyStore installed. The test gets or
 * generates a key and deposits its public key (PKCS1) and Base64 encrypted private key (PKCS8) at
 * the backend. It then runs the OIDC flow, following the broker redirect itself, and saves
 * extended core data. It checks that the stored record is non-empty yet lacks the gender in plain
 * text, while reading back through the interactor gives the same birth date and gender. Every step
 * blocks on its Rx result, so the calls run strictly in order.
 */
package com.ibm.ega.android.profile

import arrow.core.Either
import com.ibm.ega.android.common.model.Gender
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.Environment
import com.ibm.ega.android.profile.model.item.authentication.OidcFlowResult
import com.ibm.ega.android.profile.model.item.userprofile.ExtendedCoreData
import com.ibm.ega.android.profile.model.item.userprofile.UserProfile
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.LocalDate
import java.util.Base64
import standin.AndroidKeyStore
import standin.HealthBackend

/**
 * The profile facade built from its Configuration as the app does: it signs in at the stand-in
 * realm with a key pair kept in the stand-in device keystore, then saves extended core data,
 * which the backend keeps encrypted and the facade reads back.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileProviderTest {

    @Test
    fun signsInAndKeepsExtendedCoreDataEncryptedAtTheBackend() {
        val backend = HealthBackend.start()
        AndroidKeyStore.install()
        val communication = CommunicationProvider.Configuration(Environment.Test)
        val provider = ProfileProvider.Factory.get(
            ProfileProvider.Configuration(communication, RuntimeEnvironment.getApplication(), "ega-client", "sample-insurer")
        )
        // AndroidKeyStore is installed beforehand, since the key is loaded or created in the
        // device keystore here.
        val key = provider.provideGetOrGenerateKeyUseCase().getOrGenerateKey().blockingGet()
        // A returning user: the key pair was deposited at an earlier registration.
        val publicKey = CommunicationProvider.Factory.get(communication).provideEncryptionKeyFactory().getPublicKeyInPKCS1(key.publicKey)
        // The private key is deposited as the encrypted bytes from the keystore, Base64-encoded.
        backend.put("user-profile-backend", "userprofile/encryptionKeyPair",
            JSONObject().put("publicKey", JSONObject().put("key", publicKey).put("format", "PKCS1"))
                .put("privateKey", JSONObject().put("key", Base64.getEncoder().encodeToString(key.encryptedPrivateKey)).put("format", "PKCS8")).toString())

        val authentication = provider.provideAuthenticationInteractor()
        // prepareOidcFlow yields the URL and cookies a WebView would load; redirectOf follows them
        // in its place.
        val flow = authentication.prepareOidcFlow("insurer-code", Environment.Test.identityProviderUrl(), "ega-client", "sample-insurer")
            .blockingGet()
        // The WebView's part: the broker endpoint redirects to ega://login#...&code=...
        val redirect = backend.redirectOf(flow.url, flow.cookies)
        // Only the fragment after '#' is handed on, and success emits no value, so blockingGet
        // returns null.
        assertNull(authentication.oidcFlowCompleted(OidcFlowResult(redirect.substringAfter('#'))).blockingGet())

        val profiles = provider.provideUserProfileInteractor()
        val birthDate = LocalDate.of(1980, 5, 17)
        // Only extendedCoreData is set and every other profile part is null, so the update carries
        // birth date and gender alone.
        profiles.updateExtendedCoreData(
            UserProfile(
                coreData = null,
                extendedCoreData = ExtendedCoreData(birthDate, Gender.FEMALE, null),
                keyPair = null,
                cellPhoneNumber = null,
                registrationDate = null,
                insurance = null,
                partnerId = null
            )
        ).blockingGet()

        val kept = JSONObject(backend.stored("user-profile-backend", "userprofile/extendedCoreData"))
        assertTrue(kept.length() > 0)
        // The stored JSON must not contain the gender in clear text, which shows the backend
        // received it encrypted.
        assertFalse(kept.toString().contains("FEMALE"))

        // single throws on zero or several entries, and the cast fails on a Left, so exactly one
        // successful profile is required.
        val profile = (profiles.list().blockingGet().single() as Either.Right).b
        assertEquals(birthDate, profile.birthDate)
        assertEquals(Gender.FEMALE, profile.gender)
    }
}
