package com.ibm.ega.condition.suggestion.converter
