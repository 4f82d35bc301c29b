/*
 * Supplies MedicationForMedicationPlanConverter instances to a Dagger object graph. It holds one
 * javax.inject.Provider per collaborating converter and, on each request, pulls a value from every
 * provider and passes the eight results to the converter's constructor. get() delegates to the
 * static provideInstance, so requests from the graph and direct static calls share one
 * construction path. create builds the factory from providers without resolving any of them.
 * newMedicationForMedicationPlanConverter skips providers when the caller already holds the eight
 * converters. The factory keeps only its final provider references and never stores a built
 * converter.
 */
package com.ibm.ega.android.medication.converter;

import com.ibm.ega.android.communication.converter.CodeableConceptConverter;
import com.ibm.ega.android.communication.converter.ContainedOrganizationConverter;
import com.ibm.ega.android.communication.converter.ExtensionConverter;
import com.ibm.ega.android.communication.converter.MetaConverter;
import com.ibm.ega.android.communication.converter.ReferenceConverter;
import com.ibm.ega.android.communication.converter.ServerFlagConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicationForMedicationPlanConverter_Factory
    implements Factory<MedicationForMedicationPlanConverter> {
  private final Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  private final Provider<ContainedOrganizationConverter> containedOrganizationConverterProvider;

  private final Provider<ExtensionConverter> extensionConverterProvider;

  private final Provider<IngredientConverter> ingredientConverterProvider;

  private final Provider<MetaConverter> metaConverterProvider;

  private final Provider<PackageConverter> packageConverterProvider;

  private final Provider<ReferenceConverter> referenceConverterProvider;

  private final Provider<ServerFlagConverter> serverFlagConverterProvider;

  public MedicationForMedicationPlanConverter_Factory(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ContainedOrganizationConverter> containedOrganizationConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider,
      Provider<IngredientConverter> ingredientConverterProvider,
      Provider<MetaConverter> metaConverterProvider,
      Provider<PackageConverter> packageConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<ServerFlagConverter> serverFlagConverterProvider) {
    // The constructor stores each provider as given and never reads it, so no collaborator is
    // built yet; a null provider is accepted here and only fails with a NullPointerException when
    // get() first reaches it.
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
    this.containedOrganizationConverterProvider = containedOrganizationConverterProvider;
    this.extensionConverterProvider = extensionConverterProvider;
    this.ingredientConverterProvider = ingredientConverterProvider;
    this.metaConverterProvider = metaConverterProvider;
    this.packageConverterProvider = packageConverterProvider;
    this.referenceConverterProvider = referenceConverterProvider;
    this.serverFlagConverterProvider = serverFlagConverterProvider;
  }

  @Override
  public MedicationForMedicationPlanConverter get() {
    // Each call builds a new converter instead of reusing one. Whether the eight collaborators are
    // fresh or shared between converters depends on how each provider is bound, not on this
    // factory.
    return provideInstance(
        codeableConceptConverterProvider,
        containedOrganizationConverterProvider,
        extensionConverterProvider,
        ingredientConverterProvider,
        metaConverterProvider,
        packageConverterProvider,
        referenceConverterProvider,
        serverFlagConverterProvider);
  }

  public static MedicationForMedicationPlanConverter provideInstance(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ContainedOrganizationConverter> containedOrganizationConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider,
      Provider<IngredientConverter> ingredientConverterProvider,
      Provider<MetaConverter> metaConverterProvider,
      Provider<PackageConverter> packageConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<ServerFlagConverter> serverFlagConverterProvider) {
    // Java evaluates arguments left to right, so the providers are queried in constructor order,
    // codeable concept first and server flag last. If one of them throws, the later providers are
    // not queried and no converter is created.
    return new MedicationForMedicationPlanConverter(
        codeableConceptConverterProvider.get(),
        containedOrganizationConverterProvider.get(),
        extensionConverterProvider.get(),
        ingredientConverterProvider.get(),
        metaConverterProvider.get(),
        packageConverterProvider.get(),
        referenceConverterProvider.get(),
        serverFlagConverterProvider.get());
  }

  /**
   * Returns a new factory on every call. Unlike get(), it reads no provider, so nothing is built
   * until get() is called later.
   */
  public static MedicationForMedicationPlanConverter_Factory create(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ContainedOrganizationConverter> containedOrganizationConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider,
      Provider<IngredientConverter> ingredientConverterProvider,
      Provider<MetaConverter> metaConverterProvider,
      Provider<PackageConverter> packageConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<ServerFlagConverter> serverFlagConverterProvider) {
    return new MedicationForMedicationPlanConverter_Factory(
        codeableConceptConverterProvider,
        containedOrganizationConverterProvider,
        extensionConverterProvider,
        ingredientConverterProvider,
        metaConverterProvider,
        packageConverterProvider,
        referenceConverterProvider,
        serverFlagConverterProvider);
  }

  /**
   * Constructs the converter from ready instances, for callers outside the provider graph. The
   * result matches what provideInstance yields once every provider has been resolved.
   */
  public static MedicationForMedicationPlanConverter newMedicationForMedicationPlanConverter(
      CodeableConceptConverter codeableConceptConverter,
      ContainedOrganizationConverter containedOrganizationConverter,
      ExtensionConverter extensionConverter,
      IngredientConverter ingredientConverter,
      MetaConverter metaConverter,
      PackageConverter packageConverter,
      ReferenceConverter referenceConverter,
      ServerFlagConverter serverFlagConverter) {
    return new MedicationForMedicationPlanConverter(
        codeableConceptConverter,
        containedOrganizationConverter,
        extensionConverter,
        ingredientConverter,
        metaConverter,
        packageConverter,
        referenceConverter,
        serverFlagConverter);
  }
}
