package com.ibm.ega.android.common;

public final class R {
	
	private R(){}
}
