package com.ibm.health.ega.ui.document.open
