package com.ibm.ega.android.communication.converter
