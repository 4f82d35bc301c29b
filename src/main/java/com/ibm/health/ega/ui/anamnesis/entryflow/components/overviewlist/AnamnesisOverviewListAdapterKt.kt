package com.ibm.health.ega.ui.anamnesis.entryflow.components.overviewlist
