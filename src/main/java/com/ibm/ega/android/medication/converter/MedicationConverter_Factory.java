/*
 * Builds MedicationConverter objects from seven converters for addresses, codings, codeable
 * concepts, meta data, organizations, practitioners and quantities. The meta dependency is typed
 * as the generic ModelConverter from MetaDTO to Meta rather than a concrete converter class, so
 * Dagger matches it by that exact generic type. create stores one Provider per dependency. Each
 * get resolves all seven through provideInstance and returns a new MedicationConverter.
 * newMedicationConverter builds one from converters the caller already holds.
 */
package com.ibm.ega.android.medication.converter;

import com.ibm.ega.android.communication.converter.AddressConverter;
import com.ibm.ega.android.communication.converter.CodeableConceptConverter;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.converter.OrganizationConverter;
import com.ibm.ega.android.communication.converter.PractitionerConverter;
import com.ibm.ega.android.communication.converter.QuantityConverter;
import com.ibm.ega.android.communication.converter.coding.CodingConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicationConverter_Factory implements Factory<MedicationConverter> {
  private final Provider<AddressConverter> addressConverterProvider;

  private final Provider<CodingConverter> codingConverterProvider;

  private final Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  /**
   * Dagger matches this provider by the full type ModelConverter<MetaDTO, Meta>, so a binding with
   * other type arguments would not satisfy it.
   */
  private final Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider;

  private final Provider<OrganizationConverter> organizationConverterProvider;

  private final Provider<PractitionerConverter> practitionerConverterProvider;

  private final Provider<QuantityConverter> quantityConverterProvider;

  /**
   * Holds the seven providers unresolved, so creating the factory builds no converter.
   */
  public MedicationConverter_Factory(
      Provider<AddressConverter> addressConverterProvider,
      Provider<CodingConverter> codingConverterProvider,
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider,
      Provider<OrganizationConverter> organizationConverterProvider,
      Provider<PractitionerConverter> practitionerConverterProvider,
      Provider<QuantityConverter> quantityConverterProvider) {
    this.addressConverterProvider = addressConverterProvider;
    this.codingConverterProvider = codingConverterProvider;
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
    this.metaConverterProvider = metaConverterProvider;
    this.organizationConverterProvider = organizationConverterProvider;
    this.practitionerConverterProvider = practitionerConverterProvider;
    this.quantityConverterProvider = quantityConverterProvider;
  }

  @Override
  public MedicationConverter get() {
    // Passes the stored providers in the order the constructor received them, which
    // provideInstance depends on.
    return provideInstance(
        addressConverterProvider,
        codingConverterProvider,
        codeableConceptConverterProvider,
        metaConverterProvider,
        organizationConverterProvider,
        practitionerConverterProvider,
        quantityConverterProvider);
  }

  public static MedicationConverter provideInstance(
      Provider<AddressConverter> addressConverterProvider,
      Provider<CodingConverter> codingConverterProvider,
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider,
      Provider<OrganizationConverter> organizationConverterProvider,
      Provider<PractitionerConverter> practitionerConverterProvider,
      Provider<QuantityConverter> quantityConverterProvider) {
    // Providers are resolved left to right, from address to quantity, once each per
    // MedicationConverter built. If any of them throws, the build stops before the constructor
    // runs.
    return new MedicationConverter(
        addressConverterProvider.get(),
        codingConverterProvider.get(),
        codeableConceptConverterProvider.get(),
        metaConverterProvider.get(),
        organizationConverterProvider.get(),
        practitionerConverterProvider.get(),
        quantityConverterProvider.get());
  }

  /**
   * Returns a separate factory on each call because it must carry these providers. Nothing is
   * resolved at this point.
   */
  public static MedicationConverter_Factory create(
      Provider<AddressConverter> addressConverterProvider,
      Provider<CodingConverter> codingConverterProvider,
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider,
      Provider<OrganizationConverter> organizationConverterProvider,
      Provider<PractitionerConverter> practitionerConverterProvider,
      Provider<QuantityConverter> quantityConverterProvider) {
    return new MedicationConverter_Factory(
        addressConverterProvider,
        codingConverterProvider,
        codeableConceptConverterProvider,
        metaConverterProvider,
        organizationConverterProvider,
        practitionerConverterProvider,
        quantityConverterProvider);
  }

  /**
   * Constructs the converter directly with no provider lookups. The parameters follow the order of
   * provideInstance, so both must change together with the MedicationConverter constructor.
   */
  public static MedicationConverter newMedicationConverter(
      AddressConverter addressConverter,
      CodingConverter codingConverter,
      CodeableConceptConverter codeableConceptConverter,
      ModelConverter<MetaDTO, Meta> metaConverter,
      OrganizationConverter organizationConverter,
      PractitionerConverter practitionerConverter,
      QuantityConverter quantityConverter) {
    return new MedicationConverter(
        addressConverter,
        codingConverter,
        codeableConceptConverter,
        metaConverter,
        organizationConverter,
        practitionerConverter,
        quantityConverter);
  }
}
