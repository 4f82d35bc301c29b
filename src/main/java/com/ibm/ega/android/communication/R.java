package com.ibm.ega.android.communication;

public final class R{
	
	private R(){}
}
