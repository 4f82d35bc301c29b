/*
 * Builds AppointmentConverter objects for Dagger from four collaborators: a codeable concept
 * converter, a participant converter, a ModelConverter typed by MetaDTO and Meta, and a reference
 * converter. The constructor and create only store the providers. get forwards them to
 * provideInstance, which resolves each one and passes the results positionally to the
 * AppointmentConverter constructor. newAppointmentConverter offers the same construction without
 * providers. Every method here shares the four-argument order, which has to stay aligned with the
 * converter's constructor.
 */
package com.ibm.ega.appointment.converter;

import com.ibm.ega.android.communication.converter.CodeableConceptConverter;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.converter.ParticipantConverter;
import com.ibm.ega.android.communication.converter.ReferenceConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppointmentConverter_Factory implements Factory<AppointmentConverter> {
    private final Provider<CodeableConceptConverter> codeableConceptConverterProvider;

    private final Provider<ParticipantConverter> participantConverterProvider;

    /**
     * Only the generic ModelConverter interface is named here, with both type arguments fixed.
     * Because Provider is invariant, a binding for ModelConverter with any other pair of types,
     * even a related pair, cannot fill this field.
     */
    private final Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider;

    private final Provider<ReferenceConverter> referenceConverterProvider;

    public AppointmentConverter_Factory(
            Provider<CodeableConceptConverter> codeableConceptConverterProvider,
            Provider<ParticipantConverter> participantConverterProvider,
            Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider,
            Provider<ReferenceConverter> referenceConverterProvider) {
        this.codeableConceptConverterProvider = codeableConceptConverterProvider;
        this.participantConverterProvider = participantConverterProvider;
        this.metaConverterProvider = metaConverterProvider;
        this.referenceConverterProvider = referenceConverterProvider;
    }

    @Override
    public AppointmentConverter get() {
        return provideInstance(codeableConceptConverterProvider, participantConverterProvider, metaConverterProvider, referenceConverterProvider);
    }

    /**
     * Being static, it can be called with any set of providers, not just this factory's fields. It
     * calls get on each provider once per converter built, in parameter order.
     */
    public static AppointmentConverter provideInstance(
            Provider<CodeableConceptConverter> codeableConceptConverterProvider,
            Provider<ParticipantConverter> participantConverterProvider,
            Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider,
            Provider<ReferenceConverter> referenceConverterProvider) {
        return new AppointmentConverter(
                codeableConceptConverterProvider.get(), participantConverterProvider.get(), metaConverterProvider.get(), referenceConverterProvider.get());
    }

    public static AppointmentConverter_Factory create(
            Provider<CodeableConceptConverter> codeableConceptConverterProvider,
            Provider<ParticipantConverter> participantConverterProvider,
            Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider,
            Provider<ReferenceConverter> referenceConverterProvider) {
        return new AppointmentConverter_Factory(codeableConceptConverterProvider, participantConverterProvider, metaConverterProvider, referenceConverterProvider);
    }

    public static AppointmentConverter newAppointmentConverter(
            CodeableConceptConverter codeableConceptConverter,
            ParticipantConverter participantConverter,
            ModelConverter<MetaDTO, Meta> metaConverter,
            ReferenceConverter referenceConverter) {
        return new AppointmentConverter(codeableConceptConverter, participantConverter, metaConverter, referenceConverter);
    }
}
