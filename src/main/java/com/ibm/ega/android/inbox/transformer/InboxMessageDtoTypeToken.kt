/*
 * Captures InboxMessageDTO as a runtime Type by subclassing Gson's TypeToken.
 */
package com.ibm.ega.android.inbox.transformer

import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.inbox.models.dto.InboxMessageDTO

internal class InboxMessageDtoTypeToken : TypeToken<InboxMessageDTO>()
