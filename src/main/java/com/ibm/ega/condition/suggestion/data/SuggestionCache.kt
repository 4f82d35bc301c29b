/*
 * Holds at most one suggestion in memory, replaceable within the module.
 */
package com.ibm.ega.condition.suggestion.data

import com.ibm.ega.condition.suggestion.models.item.Suggestion

data class SuggestionCache(internal var suggestion: Suggestion? = null)
