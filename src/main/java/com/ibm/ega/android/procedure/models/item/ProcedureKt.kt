package com.ibm.ega.android.procedure.models.item
