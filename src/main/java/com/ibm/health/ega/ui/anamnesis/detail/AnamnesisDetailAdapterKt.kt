package com.ibm.health.ega.ui.anamnesis.detail
