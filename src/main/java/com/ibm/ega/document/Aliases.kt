package com.ibm.ega.document
