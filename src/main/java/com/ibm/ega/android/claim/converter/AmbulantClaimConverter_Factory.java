/*
 * Builds AmbulantClaimConverter objects for Dagger from seven converter providers. The factory
 * stores the providers at construction and resolves them only when get() runs, which forwards to
 * the static provideInstance. That method pulls one instance from each provider, in parameter
 * order, and hands them to the converter's constructor. create() is the static way to obtain the
 * factory, while newAmbulantClaimConverter skips providers for callers that already hold built
 * converters. No state is kept beyond the final provider fields.
 */
package com.ibm.ega.android.claim.converter;

import com.ibm.ega.android.communication.converter.CodeableConceptConverter;
import com.ibm.ega.android.communication.converter.ItemConverter;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.converter.MoneyConverter;
import com.ibm.ega.android.communication.converter.OrganizationConverter;
import com.ibm.ega.android.communication.converter.PeriodConverter;
import com.ibm.ega.android.communication.converter.PractitionerConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AmbulantClaimConverter_Factory implements Factory<AmbulantClaimConverter> {
  private final Provider<MoneyConverter> moneyConverterProvider;

  private final Provider<PractitionerConverter> practitionerConverterProvider;

  private final Provider<OrganizationConverter> organizationConverterProvider;

  private final Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  private final Provider<ItemConverter> itemConverterProvider;

  private final Provider<PeriodConverter> periodConverterProvider;

  /**
   * Metadata conversion is typed as the generic ModelConverter from MetaDTO to Meta rather than a
   * named converter class, so the binding supplied for this provider must match that exact
   * parameterized type.
   */
  private final Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider;

  /**
   * Only stores the providers and resolves nothing here, so a provider whose binding fails shows
   * its error only when get() is called.
   */
  public AmbulantClaimConverter_Factory(Provider<MoneyConverter> moneyConverterProvider,
      Provider<PractitionerConverter> practitionerConverterProvider,
      Provider<OrganizationConverter> organizationConverterProvider,
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ItemConverter> itemConverterProvider, Provider<PeriodConverter> periodConverterProvider,
      Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider) {
    this.moneyConverterProvider = moneyConverterProvider;
    this.practitionerConverterProvider = practitionerConverterProvider;
    this.organizationConverterProvider = organizationConverterProvider;
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
    this.itemConverterProvider = itemConverterProvider;
    this.periodConverterProvider = periodConverterProvider;
    this.metaConverterProvider = metaConverterProvider;
  }

  @Override
  public AmbulantClaimConverter get() {
    // Each call builds a new AmbulantClaimConverter; whether its seven dependencies are new too
    // depends on how each provider's binding is scoped.
    return provideInstance(moneyConverterProvider, practitionerConverterProvider, organizationConverterProvider, codeableConceptConverterProvider, itemConverterProvider, periodConverterProvider, metaConverterProvider);
  }

  public static AmbulantClaimConverter provideInstance(
      Provider<MoneyConverter> moneyConverterProvider,
      Provider<PractitionerConverter> practitionerConverterProvider,
      Provider<OrganizationConverter> organizationConverterProvider,
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ItemConverter> itemConverterProvider, Provider<PeriodConverter> periodConverterProvider,
      Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider) {
    // Arguments are evaluated left to right, so the providers are queried in the order money,
    // practitioner, organization, codeable concept, item, period, meta. This order must match the
    // AmbulantClaimConverter constructor, and because all seven types differ, a mismatch fails to
    // compile instead of silently swapping values.
    return new AmbulantClaimConverter(moneyConverterProvider.get(), practitionerConverterProvider.get(), organizationConverterProvider.get(), codeableConceptConverterProvider.get(), itemConverterProvider.get(), periodConverterProvider.get(), metaConverterProvider.get());
  }

  public static AmbulantClaimConverter_Factory create(
      Provider<MoneyConverter> moneyConverterProvider,
      Provider<PractitionerConverter> practitionerConverterProvider,
      Provider<OrganizationConverter> organizationConverterProvider,
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ItemConverter> itemConverterProvider, Provider<PeriodConverter> periodConverterProvider,
      Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider) {
    // Produces the same factory as calling the constructor directly with these providers.
    return new AmbulantClaimConverter_Factory(moneyConverterProvider, practitionerConverterProvider, organizationConverterProvider, codeableConceptConverterProvider, itemConverterProvider, periodConverterProvider, metaConverterProvider);
  }

  public static AmbulantClaimConverter newAmbulantClaimConverter(MoneyConverter moneyConverter,
      PractitionerConverter practitionerConverter, OrganizationConverter organizationConverter,
      CodeableConceptConverter codeableConceptConverter, ItemConverter itemConverter,
      PeriodConverter periodConverter, ModelConverter<MetaDTO, Meta> metaConverter) {
    // Bypasses every Provider lookup; the seven already built converters go straight to the
    // constructor in the same order.
    return new AmbulantClaimConverter(moneyConverter, practitionerConverter, organizationConverter, codeableConceptConverter, itemConverter, periodConverter, metaConverter);
  }
}
