package com.ibm.ega.encounter.converter
