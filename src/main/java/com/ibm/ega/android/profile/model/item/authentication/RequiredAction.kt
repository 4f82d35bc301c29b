/*
 * Parses an authentication anchor string of key=value pairs joined by '&' into one RequiredAction
 * subtype, and turns a subtype back into a URL string. `of` reads required_action to pick the
 * subtype and action_uri for its target, both through extractParam. actionUriWithParams then
 * starts from that actionUri and appends the subtype's own query parameters. Instances are
 * Serializable.
 */
package com.ibm.ega.android.profile.model.item.authentication

import com.ibm.ega.android.common.util.nullIfEmpty
import com.ibm.ega.android.communication.http.httpUrlBuilderFrom

import java.io.Serializable
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

/**
 * Hierarchy of [RequiredAction]s required for completing authentication.
 */
sealed class RequiredAction : Serializable {

  /**
   * Enriches and returns the actionUri for the [RequiredAction] with the respective parameters.
   */
  fun actionUriWithParams(): String {
    // The when over the sealed class must be exhaustive, so adding a subtype fails to compile
    // until it gets a branch here.
    return when (this) {
      is VerifyPhoneNumber -> {
        val builder = httpUrlBuilderFrom(actionUri)
        // Nullable values are appended only when set, so an absent phone number or code adds no
        // parameter.
        verificationCode?.let { builder.addQueryParameter("verification_code", it) }
        phoneNumber?.let { builder.addQueryParameter("phone_number", it) }
        builder.build().toString()
      }
      is KeyGeneration -> {
        val builder = httpUrlBuilderFrom(actionUri)
        builder.addQueryParameter("publickey", publicKey)
        builder.addQueryParameter("privatekey", privateKey)
        termsConditionsVersion?.let { builder.addQueryParameter("terms_conditions_version", it) }
        dataPrivacyVersion?.let { builder.addQueryParameter("data_privacy_version", it) }
        builder.build().toString()
      }
      is ContractAgreement -> {
        val builder = httpUrlBuilderFrom(actionUri)
        // The Boolean is written as the text "true" or "false".
        builder.addQueryParameter("accepted", accepted.toString())
        builder.build().toString()
      }
      is Cancellation -> httpUrlBuilderFrom(actionUri)
          .addQueryParameter("actionToken", actionToken)
          .build().toString()
      is Unknown -> {
        httpUrlBuilderFrom(actionUri)
            .addQueryParameter("unknown", "true")
            .build().toString()
      }
    }
  }

  /**
   * step is never null after `of`, which falls back to "NONE".
   */
  data class VerifyPhoneNumber(
    val actionUri: String,
    val step: String,
    val phoneNumber: String? = null,
    val verificationCode: String? = null
  ) : RequiredAction()

  data class KeyGeneration(
      val actionUri: String,
      val publicKey: String? = null,
      val privateKey: String? = null,
      val termsConditionsVersion: String? = null,
      val dataPrivacyVersion: String? = null)
    : RequiredAction()

  data class ContractAgreement(
    val actionUri: String,
    val accepted: Boolean = false
  ) : RequiredAction()

  data class Cancellation(
      val actionUri: String,
      val actionToken: String? = null)
    : RequiredAction()

  data class Unknown(val actionUri: String) : RequiredAction()

  companion object {
    /**
     * Constructs the [RequiredAction] from the anchor string.
     */
    fun of(anchor: String): RequiredAction {
      // A missing or empty required_action throws, while an unrecognised value falls through to
      // Unknown.
      val requiredRequiredAction = requiredAction(anchor) ?: throw IllegalArgumentException(
        "required action was null in anchor $anchor"
      )

      return when (requiredRequiredAction) {
        "VERIFY_PHONE_NUMBER" -> VerifyPhoneNumber(
          actionUriWithParams(anchor),
          extractParam(anchor, "step") ?: "NONE",
          extractParam(anchor, "phone_number"),
          extractParam(anchor, "verification_code")
        )
        "CONTRACT_AGREEMENT" -> ContractAgreement(actionUriWithParams(anchor))
        "CANCELLATION" -> Cancellation(
            actionUriWithParams(anchor),
            extractParam(anchor, "actionToken")
        )
        "DEPOSIT_KEYS" -> KeyGeneration(actionUriWithParams(anchor))
        else -> Unknown(actionUriWithParams(anchor))
      }
    }

    /**
     * Extracts the param from the [anchor] for a given [param] query and URL-decodes its value.
     */
    private fun extractParam(anchor: String, param: String) =
      anchor.substringAfter("$param=", "").substringBefore('&')
        .nullIfEmpty()
        ?.let { URLDecoder.decode(it, StandardCharsets.UTF_8.name()) }

    /**
     * extractParam takes the text after the first "name=" up to the next '&'. It returns null when
     * the value is missing or empty, and otherwise URL-decodes it as UTF-8, so '+' becomes a
     * space.
     */
    private fun requiredAction(anchor: String) =
      extractParam(anchor, "required_action")

    /**
     * Every subtype needs action_uri, so its absence throws IllegalArgumentException for any
     * required action.
     */
    private fun actionUriWithParams(anchor: String) =
      extractParam(anchor, "action_uri") ?: throw IllegalArgumentException(
        "no action uri given in anchor $anchor"
      )
  }
}
