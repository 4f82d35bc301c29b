/*
 * Supplies a MedicationPlanXMLParser from ProviderModule.provideMedicationPlanXMLParser, which
 * takes no dependencies, so the module reference is the factory's only state.
 */
package com.ibm.ega.medicationplanxml.di;

import com.ibm.ega.medicationplanxml.di.MedicationPlanXMLModule.ProviderModule;
import com.ibm.ega.medicationplanxml.parser.MedicationPlanXMLParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MedicationPlanXMLModule_ProviderModule_ProvideMedicationPlanXMLParserFactory
    implements Factory<MedicationPlanXMLParser> {
  private final ProviderModule module;

  public MedicationPlanXMLModule_ProviderModule_ProvideMedicationPlanXMLParserFactory(ProviderModule module) {
    this.module = module;
  }

  @Override
  public MedicationPlanXMLParser get() {
    // No parser is stored, so each get() asks the module for a parser again.
    return provideInstance(module);
  }

  public static MedicationPlanXMLParser provideInstance(ProviderModule module) {
    return proxyProvideMedicationPlanXMLParser(module);
  }

  /**
   * Equivalent to the constructor; each call returns a new factory bound to the given module.
   */
  public static MedicationPlanXMLModule_ProviderModule_ProvideMedicationPlanXMLParserFactory create(ProviderModule module) {
    return new MedicationPlanXMLModule_ProviderModule_ProvideMedicationPlanXMLParserFactory(module);
  }

  public static MedicationPlanXMLParser proxyProvideMedicationPlanXMLParser(ProviderModule instance) {
    // A null parser from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideMedicationPlanXMLParser(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
