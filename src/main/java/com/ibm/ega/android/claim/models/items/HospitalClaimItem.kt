/*
 * Wraps an Item and forwards all Item members to it by delegation.
 */
package com.ibm.ega.android.claim.models.items

import com.ibm.ega.android.communication.models.items.Item

class HospitalClaimItem(val item: Item) : Item by item
