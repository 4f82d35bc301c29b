/*
 * Marks timeline entry DTOs; it adds no members beyond the meta information provider it extends.
 */
package com.ibm.ega.android.timeline.models.dto

import com.ibm.ega.android.communication.models.dto.MetaInformationDTOProvider

interface TimelineDTO : MetaInformationDTOProvider
