package com.ibm.ega.android.common.data
