package com.ibm.ega.photo.sdk

/**
 * Provides the default image processing sdk.
 */
object ImageProcessingProvider {

    /**
     * Get the default implementation of ImageProcessing
     *
     * @return ImageProcessing implementation
     */
    fun provideImageProcessing(): ImageProcessing {
        // Always the same shared object, so every caller shares its delegates.
        return ImageProcessingSdk
    }
}
