/*
 * Builds HospitalClaimConverter objects for Dagger from seven providers covering codeable
 * concepts, items, metadata, money, organizations, periods and server flags. The factory keeps the
 * providers in final fields and resolves them only when get() runs. get() delegates to the static
 * provideInstance, so the same construction logic can be used without a factory instance. create()
 * wraps a set of providers in a new factory, and newHospitalClaimConverter builds directly from
 * resolved converters. The parameter order is the same across all four entry points.
 */
package com.ibm.ega.android.claim.converter;

import com.ibm.ega.android.communication.converter.CodeableConceptConverter;
import com.ibm.ega.android.communication.converter.ItemConverter;
import com.ibm.ega.android.communication.converter.MetaConverter;
import com.ibm.ega.android.communication.converter.MoneyConverter;
import com.ibm.ega.android.communication.converter.OrganizationConverter;
import com.ibm.ega.android.communication.converter.PeriodConverter;
import com.ibm.ega.android.communication.converter.ServerFlagConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HospitalClaimConverter_Factory implements Factory<HospitalClaimConverter> {
  private final Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  private final Provider<ItemConverter> itemConverterProvider;

  /**
   * Unlike the ambulant factory, metadata conversion is bound here as the concrete MetaConverter
   * type. This provider therefore needs a binding for that class, not for the generic
   * ModelConverter from MetaDTO to Meta.
   */
  private final Provider<MetaConverter> metaConverterProvider;

  private final Provider<MoneyConverter> moneyConverterProvider;

  private final Provider<OrganizationConverter> organizationConverterProvider;

  private final Provider<PeriodConverter> periodConverterProvider;

  /**
   * Of the claim converters built by these factories, only the hospital converter depends on
   * server flag conversion.
   */
  private final Provider<ServerFlagConverter> serverFlagConverterProvider;

  /**
   * Resolution is deferred: storing the providers lets the factory be wired before any converter
   * exists.
   */
  public HospitalClaimConverter_Factory(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ItemConverter> itemConverterProvider, Provider<MetaConverter> metaConverterProvider,
      Provider<MoneyConverter> moneyConverterProvider,
      Provider<OrganizationConverter> organizationConverterProvider,
      Provider<PeriodConverter> periodConverterProvider,
      Provider<ServerFlagConverter> serverFlagConverterProvider) {
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
    this.itemConverterProvider = itemConverterProvider;
    this.metaConverterProvider = metaConverterProvider;
    this.moneyConverterProvider = moneyConverterProvider;
    this.organizationConverterProvider = organizationConverterProvider;
    this.periodConverterProvider = periodConverterProvider;
    this.serverFlagConverterProvider = serverFlagConverterProvider;
  }

  @Override
  public HospitalClaimConverter get() {
    // Every call returns a new HospitalClaimConverter, because provideInstance always uses new.
    return provideInstance(codeableConceptConverterProvider, itemConverterProvider, metaConverterProvider, moneyConverterProvider, organizationConverterProvider, periodConverterProvider, serverFlagConverterProvider);
  }

  public static HospitalClaimConverter provideInstance(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ItemConverter> itemConverterProvider, Provider<MetaConverter> metaConverterProvider,
      Provider<MoneyConverter> moneyConverterProvider,
      Provider<OrganizationConverter> organizationConverterProvider,
      Provider<PeriodConverter> periodConverterProvider,
      Provider<ServerFlagConverter> serverFlagConverterProvider) {
    // The Provider.get() calls run left to right in constructor order. All seven types are
    // distinct, so an order that did not match the HospitalClaimConverter constructor would not
    // compile.
    return new HospitalClaimConverter(codeableConceptConverterProvider.get(), itemConverterProvider.get(), metaConverterProvider.get(), moneyConverterProvider.get(), organizationConverterProvider.get(), periodConverterProvider.get(), serverFlagConverterProvider.get());
  }

  public static HospitalClaimConverter_Factory create(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ItemConverter> itemConverterProvider, Provider<MetaConverter> metaConverterProvider,
      Provider<MoneyConverter> moneyConverterProvider,
      Provider<OrganizationConverter> organizationConverterProvider,
      Provider<PeriodConverter> periodConverterProvider,
      Provider<ServerFlagConverter> serverFlagConverterProvider) {
    return new HospitalClaimConverter_Factory(codeableConceptConverterProvider, itemConverterProvider, metaConverterProvider, moneyConverterProvider, organizationConverterProvider, periodConverterProvider, serverFlagConverterProvider);
  }

  public static HospitalClaimConverter newHospitalClaimConverter(
      CodeableConceptConverter codeableConceptConverter, ItemConverter itemConverter,
      MetaConverter metaConverter, MoneyConverter moneyConverter,
      OrganizationConverter organizationConverter, PeriodConverter periodConverter,
      ServerFlagConverter serverFlagConverter) {
    // Takes converters that are already resolved and calls the constructor in the same order, with
    // no provider lookups.
    return new HospitalClaimConverter(codeableConceptConverter, itemConverter, metaConverter, moneyConverter, organizationConverter, periodConverter, serverFlagConverter);
  }
}
