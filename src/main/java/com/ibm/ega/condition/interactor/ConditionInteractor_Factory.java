/*
 * Produces ConditionInteractor objects from a ConditionRepository, an EgaMedicalCaseInteractor and
 * an EgaFeatureToggleInteractor. get hands off to provideInstance, which resolves each of the
 * three providers at call time and passes the results to the constructor. create wraps the three
 * providers in a factory, and newConditionInteractor builds from objects the caller already holds.
 * No instance is retained, so each get builds a new interactor unless the caller scopes the
 * factory, as DaggerConditionComponent does with DoubleCheck.
 */
package com.ibm.ega.condition.interactor;

import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor;
import com.ibm.ega.condition.data.repositories.condition.ConditionRepository;
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConditionInteractor_Factory implements Factory<ConditionInteractor> {
    private final Provider<ConditionRepository> repositoryProvider;

    private final Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider;

    private final Provider<EgaFeatureToggleInteractor> toggleInteractorProvider;

    public ConditionInteractor_Factory(Provider<ConditionRepository> repositoryProvider,
                                       Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider,
                                       Provider<EgaFeatureToggleInteractor> toggleInteractorProvider) {
        this.repositoryProvider = repositoryProvider;
        this.medicalCaseInteractorProvider = medicalCaseInteractorProvider;
        this.toggleInteractorProvider = toggleInteractorProvider;
    }

    @Override
    public ConditionInteractor get() {
        // Goes through the static path so that get and direct static callers construct the
        // interactor the same way.
        return provideInstance(repositoryProvider, medicalCaseInteractorProvider, toggleInteractorProvider);
    }

    public static ConditionInteractor provideInstance(Provider<ConditionRepository> repositoryProvider, Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider, Provider<EgaFeatureToggleInteractor> toggleInteractorProvider) {
        // Arguments are evaluated left to right, so the repository is resolved first, then the
        // medical case interactor, then the toggle interactor. With DaggerConditionComponent's
        // wiring the repository provider is unscoped, so each call here also builds a new
        // repository.
        return new ConditionInteractor(repositoryProvider.get(), medicalCaseInteractorProvider.get(), toggleInteractorProvider.get());
    }

    public static ConditionInteractor_Factory create(Provider<ConditionRepository> repositoryProvider,
                                                     Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider,
                                                     Provider<EgaFeatureToggleInteractor> toggleInteractorProvider) {
        // Only stores the providers; nothing is resolved until get is called.
        return new ConditionInteractor_Factory(repositoryProvider, medicalCaseInteractorProvider, toggleInteractorProvider);
    }

    /**
     * Takes the three dependencies as given, with no provider lookup and no null check.
     */
    public static ConditionInteractor newConditionInteractor(ConditionRepository conditionRepository,
                                                             EgaMedicalCaseInteractor medicalCaseInteractor,
                                                             EgaFeatureToggleInteractor toggleInteractor) {
        return new ConditionInteractor(conditionRepository, medicalCaseInteractor, toggleInteractor);
    }
}
