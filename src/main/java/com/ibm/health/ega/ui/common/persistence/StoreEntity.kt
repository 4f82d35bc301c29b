package com.ibm.health.ega.ui.common.persistence

/**
 * marks an object as storable inside a EgaEntityStore
 */
interface StoreEntity
