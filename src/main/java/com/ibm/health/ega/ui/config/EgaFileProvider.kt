/*
 * Subclasses AndroidX FileProvider without changes, giving the app its own provider class.
 */
package com.ibm.health.ega.ui.config

import androidx.core.content.FileProvider

class EgaFileProvider : FileProvider()
