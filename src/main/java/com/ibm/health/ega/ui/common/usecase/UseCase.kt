/*
 * Bundles get, list, save and delete into one use case contract.
 */
package com.ibm.health.ega.ui.common.usecase

interface UseCase<T, E> : GetUseCase<T>,
    SaveUseCase<T, E>,
    DeleteUseCase<T>
