package com.ibm.health.ega.ui
