package com.ibm.health.ega.ui.medicalcase.list
