package com.ibm.ega.medicalid.converter
