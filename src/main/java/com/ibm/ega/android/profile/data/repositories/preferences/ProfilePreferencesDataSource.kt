/*
 * Keeps a user's encrypted recovery key, encrypted private key and accepted terms versions in a
 * dedicated SharedPreferences file. Each key name is prefixed with the user's identifier for
 * LocalUser.Other and left bare for the default user, so clearUser can remove one user's entries
 * by prefix. Before the two keys are read, a value left under a legacy name in the default
 * preferences is moved into the profile file, but only for the default user. Writes use
 * synchronous commit, and a false commit result fails the returned Single.
 */
package com.ibm.ega.android.profile.data.repositories.preferences

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

import androidx.annotation.VisibleForTesting

import com.ibm.ega.android.common.util.hexStringToByteArray
import com.ibm.ega.android.common.util.toHex
import com.ibm.ega.android.communication.LocalUser
import com.ibm.ega.android.profile.model.item.terms.TermsType

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

import java.util.NoSuchElementException

import javax.inject.Inject
import javax.inject.Singleton

/**
 * DataSource handling all functionality which is related to [SharedPreferences], keys are generated for a user
 */
@SuppressLint("ApplySharedPref")
@Singleton
class ProfilePreferencesDataSource @VisibleForTesting constructor(
    private val sharedPreferences: SharedPreferences,
    private val legacySharedPreferences: SharedPreferences,
    private val localUser: LocalUser
) {

    /**
     * Production wiring: the profile data lives in a private "ega-profile" file, while legacy
     * values are read from the app's default preferences.
     */
    @Inject
    constructor(
        context: Context,
        localUser: LocalUser
    ) : this(
        context.getSharedPreferences(PROFILE_PREFS, Context.MODE_PRIVATE),
        PreferenceManager.getDefaultSharedPreferences(context),
        localUser
    )

    fun storeEncryptedRecoveryKey(recoveryKey: ByteArray): Single<ByteArray> {
        // The key is resolved when this method is called, not when the Single is subscribed.
        val key: String = forUser(PREF_RECOVERY_KEY)
        // The bytes are stored hex-encoded. If commit returns false, filter makes toSingle fail
        // with NoSuchElementException; otherwise the same array is emitted.
        return Single.fromCallable { sharedPreferences.putByteArray(key, recoveryKey) }
            .filter { it }.toSingle().map { recoveryKey }
    }

    fun getEncryptedRecoveryKey(): Maybe<ByteArray> {
        val key: String = forUser(PREF_RECOVERY_KEY)
        // Migration runs on subscription, before the lookup. If the key is absent, the Maybe
        // completes empty instead of decoding a missing value.
        return migrateOldPref(PREF_RECOVERY_KEY_LEGACY, key).andThen(
            Single.fromCallable { sharedPreferences.contains(key) }.filter { it }
                .map { sharedPreferences.getByteArray(key) })
    }

    fun storeEncryptedPrivateKey(encryptedPrivateKey: ByteArray): Single<ByteArray> {
        val key: String = forUser(PREF_PRIVATE_KEY)
        return Single.fromCallable { sharedPreferences.putByteArray(key, encryptedPrivateKey) }
            .filter { it }.toSingle().map { encryptedPrivateKey }
    }

    fun getEncryptedPrivateKey(): Maybe<ByteArray> {
        val key: String = forUser(PREF_PRIVATE_KEY)
        return migrateOldPref(PREF_PRIVATE_KEY_LEGACY, key).andThen(
            Single.fromCallable { sharedPreferences.contains(key) }.filter { it }
                .map { sharedPreferences.getByteArray(key) })
    }

    /**
     * Like the key writers, a false commit result surfaces as an error rather than as the version
     * string.
     */
    fun storeTermVersion(termsType: TermsType, version: String): Single<String> {
        return Single.fromCallable {
            val editor = sharedPreferences.edit()
            editor.putString(sharedPrefKey(termsType), version)
            editor.commit()
        }.filter { it }.toSingle().map { version }
    }

    fun getStoredTermVersion(termsType: TermsType): Single<String> {
        // The value is read eagerly at call time. A missing entry becomes an error Single instead
        // of an empty result.
        val storedVersion = sharedPreferences.getString(sharedPrefKey(termsType), null)
        storedVersion?.let { return Single.just(it) }
        return Single.error(NoSuchElementException("No version stored"))
    }

    fun clearAllUsers(): Completable = Completable.fromCallable {
        // This wipes the whole profile file, including entries of every user. The commit results
        // are not checked.
        sharedPreferences.edit().clear().commit()
        legacySharedPreferences.clearLegacyPreferences()
    }

    fun clearUser(user: LocalUser? = null): Completable = Completable.fromCallable {
        val user = user ?: localUser
        // For example, an Other user with identifier "a" gets the prefix "a.ega-profile", which
        // matches "a.ega-profile.privatekey". For the default user, the prefix is "ega-profile".
        val profilePrefPrefix: String = 
            forUser(PROFILE_PREFS, user)
        val prefToDelete =
            sharedPreferences.all.keys.filter { it.startsWith(profilePrefPrefix) }

        val editor = sharedPreferences.edit()
        prefToDelete.forEach { editor.remove(it) }
        editor.commit()

        // Legacy names are cleared only here, because migrateOldPref copies them only for the
        // default user.
        if (user is LocalUser.DefaultUser) {
            //Delete old keys values for default user
            legacySharedPreferences.clearLegacyPreferences()
        }
    }

    private fun migrateOldPref(oldPrefName: String, newPrefName: String): Completable =
        Completable.fromAction {
            legacySharedPreferences.let {
                // The new value is written before the legacy entry is removed. An interruption
                // between the two commits therefore leaves the value in both places rather than in
                // neither.
                if (it.contains(oldPrefName) && localUser is LocalUser.DefaultUser) {
                    sharedPreferences.edit()
                        .putString(
                            newPrefName,
                            it.getString(oldPrefName, "")
                        ).commit()
                    it.edit().remove(oldPrefName).commit()
                }
            }
        }

    private fun sharedPrefKey(termsType: TermsType): String {
        // The when is exhaustive over TermsType, so a new terms type needs its own key constant
        // here.
        val prefsName = when (termsType) {
            TermsType.Agb -> PREF_AGB_VERSION
            TermsType.DataProtection -> PREF_DATA_PROTECTION_VERSION
            TermsType.VendorInformation -> PREF_VENDOR_VERSION
            TermsType.Faq -> PREF_FAQ_VERSION
        }
        return forUser(prefsName)
    }

    /**
     * Example: with name "ega-profile.agb_version", an Other user with identifier "42" gets
     * "42.ega-profile.agb_version", and the default user gets the name unchanged.
     */
    private fun forUser(name: String, user: LocalUser? = null): String {
        val user = user ?: localUser
        return when (user) {
            is LocalUser.DefaultUser -> name
            is LocalUser.Other -> "${user.identifier}.$name"
        }
    }

    companion object {
        private const val PROFILE_PREFS = "ega-profile"
        @VisibleForTesting
        const val PREF_PRIVATE_KEY_LEGACY = "com.ibm.ega.tk.keygeneration.privatekey"
        @VisibleForTesting
        const val PREF_RECOVERY_KEY_LEGACY = "com.ibm.ega.tk.keygeneration.recoverykey"
        @VisibleForTesting
        const val PREF_PRIVATE_KEY = "$PROFILE_PREFS.privatekey"
        @VisibleForTesting
        const val PREF_RECOVERY_KEY = "$PROFILE_PREFS.recoverykey"
        @VisibleForTesting
        const val PREF_AGB_VERSION = "$PROFILE_PREFS.agb_version"
        @VisibleForTesting
        const val PREF_DATA_PROTECTION_VERSION = "$PROFILE_PREFS.data_protection_version"
        @VisibleForTesting
        const val PREF_VENDOR_VERSION = "$PROFILE_PREFS.vendor_version"
        @VisibleForTesting
        const val PREF_FAQ_VERSION = "$PROFILE_PREFS.faq_version"

        /**
         * This removes only the two legacy key names and leaves the rest of the default
         * preferences untouched.
         */
        private fun SharedPreferences.clearLegacyPreferences(): Boolean = edit()
            .remove(PREF_RECOVERY_KEY_LEGACY)
            .remove(PREF_PRIVATE_KEY_LEGACY)
            .commit()

        private fun SharedPreferences.putByteArray(
            key: String,
            value: ByteArray
        ): Boolean = edit().putString(key, value.toHex()).commit()

        /**
         * Callers check contains before decoding, so a missing key is not decoded in normal use.
         */
        private fun SharedPreferences.getByteArray(key: String): ByteArray =
            (getString(key, "") ?: "").hexStringToByteArray()
    }
}
