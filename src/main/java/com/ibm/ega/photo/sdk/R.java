package com.ibm.ega.photo.sdk;

public final class R {
	
    private R() {}

}
