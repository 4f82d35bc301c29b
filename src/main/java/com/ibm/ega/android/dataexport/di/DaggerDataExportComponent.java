/*
 * Wires the data export object graph. A Builder supplies the provider module, initialize chains a
 * memoized Gson provider into a memoized use-case provider, and getDataExportUseCase exposes that
 * use case lazily under its public interface. Both providers are wrapped in DoubleCheck, so every
 * Lazy from this component resolves to the same Gson and the same DataExportUseCaseImpl, each
 * created on first use.
 */
package com.ibm.ega.android.dataexport.di;

import com.google.gson.Gson;
import com.ibm.ega.android.dataexport.EgaDataExportUseCase;
import com.ibm.ega.android.dataexport.usecase.DataExportUseCaseImpl;
import com.ibm.ega.android.dataexport.usecase.DataExportUseCaseImpl_Factory;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerDataExportComponent implements DataExportComponent {
  private Provider<Gson> provideGsonProvider;

  private Provider<DataExportUseCaseImpl> dataExportUseCaseImplProvider;

  private DaggerDataExportComponent(Builder builder) {
    initialize(builder);
  }

  public static DataExportComponent.DataExportComponentBuilder builder() {
    return new Builder();
  }

  public static DataExportComponent create() {
    return new Builder().build();
  }

  private void initialize(final Builder builder) {
    // Gson must be assigned before the use-case provider, which captures this field when it is
    // created. Reordering would hand a null provider to the use-case factory.
    this.provideGsonProvider =
        DoubleCheck.provider(
            DataExportModule_ProviderModule_ProvideGsonFactory.create(builder.providerModule));
    this.dataExportUseCaseImplProvider =
        DoubleCheck.provider(DataExportUseCaseImpl_Factory.create(provideGsonProvider));
  }

  @Override
  public Lazy<EgaDataExportUseCase> getDataExportUseCase() {
    return DoubleCheck.lazy(
        (Provider<EgaDataExportUseCase>) (Provider) dataExportUseCaseImplProvider);
  }

  private static final class Builder implements DataExportComponent.DataExportComponentBuilder {
    private DataExportModule.ProviderModule providerModule;

    @Override
    public DataExportComponent build() {
      if (providerModule == null) {
        this.providerModule = new DataExportModule.ProviderModule();
      }
      return new DaggerDataExportComponent(this);
    }
  }
}
