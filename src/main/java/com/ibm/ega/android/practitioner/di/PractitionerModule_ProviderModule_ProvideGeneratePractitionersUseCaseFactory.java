/*
 * Assembles EgaGeneratePractitionersUseCase from eight dependencies: five per-domain providers
 * (encounter, immunization, medication, organization and condition), the practitioner interactor,
 * the use case that fetches practitioners with their organizations, and a String URI reference
 * prefix. get() forwards the module and all eight held Providers to provideInstance. That method
 * calls get() on each Provider in argument order and passes the resolved values to
 * proxyProvideGeneratePractitionersUseCase. The proxy calls
 * ProviderModule.provideGeneratePractitionersUseCase and refuses a null result. Nothing is stored
 * between calls, so every get() resolves all eight dependencies again and calls the module afresh.
 */
package com.ibm.ega.android.practitioner.di;

import com.ibm.ega.android.medication.MedicationProvider;
import com.ibm.ega.android.organization.OrganizationProvider;
import com.ibm.ega.android.practitioner.EgaPractitionerInteractor;
import com.ibm.ega.android.practitioner.di.PractitionerModule.ProviderModule;
import com.ibm.ega.android.practitioner.usecase.EgaGeneratePractitionersUseCase;
import com.ibm.ega.android.practitioner.usecase.EgaGetPractitionersWithOrganizationsUseCase;
import com.ibm.ega.condition.ConditionProvider;
import com.ibm.ega.encounter.EncounterProvider;
import com.ibm.ega.immunization.ImmunizationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PractitionerModule_ProviderModule_ProvideGeneratePractitionersUseCaseFactory
        implements Factory<EgaGeneratePractitionersUseCase> {
    private final ProviderModule module;

    private final Provider<EncounterProvider> encounterProvider;

    private final Provider<ImmunizationProvider> immunizationProvider;

    private final Provider<MedicationProvider> medicationProvider;

    private final Provider<OrganizationProvider> organizationProvider;

    private final Provider<ConditionProvider> conditionProvider;

    private final Provider<EgaPractitionerInteractor> practitionerInteractorProvider;

    private final Provider<EgaGetPractitionersWithOrganizationsUseCase> getPractitionersWithOrganizationsUseCaseProvider;

    /**
     * Only its Provider is held; the prefix string is read at get() time and passed through
     * without any check in this class.
     */
    private final Provider<String> uriReferencePrefixProvider;

    /**
     * Stores the nine arguments as given and calls no Provider, so building the factory builds
     * none of the dependencies; they are first resolved when get() runs.
     */
    public PractitionerModule_ProviderModule_ProvideGeneratePractitionersUseCaseFactory(
            ProviderModule module,
            Provider<EncounterProvider> encounterProvider,
            Provider<ImmunizationProvider> immunizationProvider,
            Provider<MedicationProvider> medicationProvider,
            Provider<OrganizationProvider> organizationProvider,
            Provider<ConditionProvider> conditionProvider,
            Provider<EgaPractitionerInteractor> practitionerInteractorProvider,
            Provider<EgaGetPractitionersWithOrganizationsUseCase>
                    getPractitionersWithOrganizationsUseCaseProvider,
            Provider<String> uriReferencePrefixProvider) {
        this.module = module;
        this.encounterProvider = encounterProvider;
        this.immunizationProvider = immunizationProvider;
        this.medicationProvider = medicationProvider;
        this.organizationProvider = organizationProvider;
        this.conditionProvider = conditionProvider;
        this.practitionerInteractorProvider = practitionerInteractorProvider;
        this.getPractitionersWithOrganizationsUseCaseProvider =
                getPractitionersWithOrganizationsUseCaseProvider;
        this.uriReferencePrefixProvider = uriReferencePrefixProvider;
    }

    @Override
    public EgaGeneratePractitionersUseCase get() {
        // Hands over the Providers themselves, not their values, so the resolving happens inside
        // provideInstance.
        return provideInstance(
                module,
                encounterProvider,
                immunizationProvider,
                medicationProvider,
                organizationProvider,
                conditionProvider,
                practitionerInteractorProvider,
                getPractitionersWithOrganizationsUseCaseProvider,
                uriReferencePrefixProvider);
    }

    public static EgaGeneratePractitionersUseCase provideInstance(
            ProviderModule module,
            Provider<EncounterProvider> encounterProvider,
            Provider<ImmunizationProvider> immunizationProvider,
            Provider<MedicationProvider> medicationProvider,
            Provider<OrganizationProvider> organizationProvider,
            Provider<ConditionProvider> conditionProvider,
            Provider<EgaPractitionerInteractor> practitionerInteractorProvider,
            Provider<EgaGetPractitionersWithOrganizationsUseCase>
                    getPractitionersWithOrganizationsUseCaseProvider,
            Provider<String> uriReferencePrefixProvider) {
        // Java evaluates arguments left to right, so the Providers are asked in the listed order,
        // from encounter to URI prefix; if one throws, the later ones are not asked and the module
        // method is not called.
        return proxyProvideGeneratePractitionersUseCase(
                module,
                encounterProvider.get(),
                immunizationProvider.get(),
                medicationProvider.get(),
                organizationProvider.get(),
                conditionProvider.get(),
                practitionerInteractorProvider.get(),
                getPractitionersWithOrganizationsUseCaseProvider.get(),
                uriReferencePrefixProvider.get());
    }

    /**
     * Wraps the same nine arguments in a new factory on each call, in the constructor's parameter
     * order, and resolves nothing itself.
     */
    public static PractitionerModule_ProviderModule_ProvideGeneratePractitionersUseCaseFactory
            create(
                    ProviderModule module,
                    Provider<EncounterProvider> encounterProvider,
                    Provider<ImmunizationProvider> immunizationProvider,
                    Provider<MedicationProvider> medicationProvider,
                    Provider<OrganizationProvider> organizationProvider,
                    Provider<ConditionProvider> conditionProvider,
                    Provider<EgaPractitionerInteractor> practitionerInteractorProvider,
                    Provider<EgaGetPractitionersWithOrganizationsUseCase>
                            getPractitionersWithOrganizationsUseCaseProvider,
                    Provider<String> uriReferencePrefixProvider) {
        return new PractitionerModule_ProviderModule_ProvideGeneratePractitionersUseCaseFactory(
                module,
                encounterProvider,
                immunizationProvider,
                medicationProvider,
                organizationProvider,
                conditionProvider,
                practitionerInteractorProvider,
                getPractitionersWithOrganizationsUseCaseProvider,
                uriReferencePrefixProvider);
    }

    /**
     * Usable without a factory when all eight dependencies are already resolved; the parameter
     * named interactor is passed as the module's interactor argument.
     */
    public static EgaGeneratePractitionersUseCase proxyProvideGeneratePractitionersUseCase(
            ProviderModule instance,
            EncounterProvider encounterProvider,
            ImmunizationProvider immunizationProvider,
            MedicationProvider medicationProvider,
            OrganizationProvider organizationProvider,
            ConditionProvider conditionProvider,
            EgaPractitionerInteractor interactor,
            EgaGetPractitionersWithOrganizationsUseCase getPractitionersWithOrganizationsUseCase,
            String uriReferencePrefix) {
        // checkNotNull returns the module's result unchanged when it is non-null, and otherwise
        // throws NullPointerException with the message below, so the graph never receives a null
        // use case.
        return Preconditions.checkNotNull(
                instance.provideGeneratePractitionersUseCase(
                        encounterProvider,
                        immunizationProvider,
                        medicationProvider,
                        organizationProvider,
                        conditionProvider,
                        interactor,
                        getPractitionersWithOrganizationsUseCase,
                        uriReferencePrefix),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
