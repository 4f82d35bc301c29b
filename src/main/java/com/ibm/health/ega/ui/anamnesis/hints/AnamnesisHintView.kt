/*
 * Combines the common link setters with bottom sheet callbacks for the hint screen.
 */
package com.ibm.health.ega.ui.anamnesis.hints

import com.ibm.health.ega.ui.common.links.CommonLinksView
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate

interface AnamnesisHintView : CommonLinksView, BottomSheetDelegate
