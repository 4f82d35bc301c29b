package com.ibm.ega.android.common.delegates
