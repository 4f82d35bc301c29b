/*
 * Names the immunization prerequisites view type, adding nothing to BaseConsentPrerequisitesView.
 */
package com.ibm.health.ega.ui.immunization.hints

import com.ibm.health.ega.ui.common.hints.BaseConsentPrerequisitesView

interface ImmunizationConsentPrerequisitesView : BaseConsentPrerequisitesView
