/*
 * Builds ProcedureConverter objects from five converters: one for procedure status, one for
 * activity definitions, one for codeable concepts, a generic ModelConverter that turns MetaDTO
 * into Meta, and one for references. The factory holds the providers from create and resolves all
 * five on each get before calling the constructor. newProcedureConverter skips the providers for
 * callers that already hold the converters.
 */
package com.ibm.ega.android.procedure.converter;

import com.ibm.ega.android.communication.converter.ActivityDefinitionConverter;
import com.ibm.ega.android.communication.converter.CodeableConceptConverter;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.converter.ReferenceConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProcedureConverter_Factory implements Factory<ProcedureConverter> {
  private final Provider<ProcedureStatusConverter> procedureStatusConverterProvider;

  private final Provider<ActivityDefinitionConverter> activityDefinitionConverterProvider;

  private final Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  /**
   * The meta converter is requested through the generic ModelConverter type with MetaDTO as input
   * and Meta as output, so only a binding of exactly that parameterized type satisfies it.
   */
  private final Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider;

  private final Provider<ReferenceConverter> referenceConverterProvider;

  public ProcedureConverter_Factory(Provider<ProcedureStatusConverter> procedureStatusConverterProvider,
      Provider<ActivityDefinitionConverter> activityDefinitionConverterProvider,
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider) {
    this.procedureStatusConverterProvider = procedureStatusConverterProvider;
    this.activityDefinitionConverterProvider = activityDefinitionConverterProvider;
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
    this.metaConverterProvider = metaConverterProvider;
    this.referenceConverterProvider = referenceConverterProvider;
  }

  @Override
  public ProcedureConverter get() {
    // Passes the stored providers to the static routine so get and provideInstance build the
    // converter the same way.
    return provideInstance(procedureStatusConverterProvider, activityDefinitionConverterProvider, codeableConceptConverterProvider, metaConverterProvider, referenceConverterProvider);
  }

  public static ProcedureConverter provideInstance(
      Provider<ProcedureStatusConverter> procedureStatusConverterProvider,
      Provider<ActivityDefinitionConverter> activityDefinitionConverterProvider,
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider) {
    // Arguments are evaluated left to right: status, activity definition, codeable concept, meta,
    // then reference. A provider that throws stops the later ones from being asked, and no
    // converter is created.
    return new ProcedureConverter(procedureStatusConverterProvider.get(), activityDefinitionConverterProvider.get(), codeableConceptConverterProvider.get(), metaConverterProvider.get(), referenceConverterProvider.get());
  }

  public static ProcedureConverter_Factory create(
      Provider<ProcedureStatusConverter> procedureStatusConverterProvider,
      Provider<ActivityDefinitionConverter> activityDefinitionConverterProvider,
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider) {
    return new ProcedureConverter_Factory(procedureStatusConverterProvider, activityDefinitionConverterProvider, codeableConceptConverterProvider, metaConverterProvider, referenceConverterProvider);
  }

  public static ProcedureConverter newProcedureConverter(
      ProcedureStatusConverter procedureStatusConverter,
      ActivityDefinitionConverter activityDefinitionConverter,
      CodeableConceptConverter codeableConceptConverter,
      ModelConverter<MetaDTO, Meta> metaConverter, ReferenceConverter referenceConverter) {
    // Makes the same constructor call as provideInstance but with resolved values; the parameter
    // order in both places must stay in step with the ProcedureConverter constructor.
    return new ProcedureConverter(procedureStatusConverter, activityDefinitionConverter, codeableConceptConverter, metaConverter, referenceConverter);
  }
}
