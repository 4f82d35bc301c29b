/*
 * Marker interface with no members, giving contained DTO classes one shared type.
 */
package com.ibm.ega.notification.model.dto

interface ContainedDTO
