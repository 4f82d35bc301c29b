/*
 * Supplies the data export component's bindings: one module maps EgaDataExportUseCase onto
 * DataExportUseCaseImpl, and the other builds a single Gson per component with custom serializers
 * for encoded values, data pools and export states, no HTML escaping and indented output.
 */
package com.ibm.ega.android.dataexport.di

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.communication.models.items.ExportState
import com.ibm.ega.android.dataexport.EgaDataExportUseCase
import com.ibm.ega.android.dataexport.usecase.DataExportUseCaseImpl

import dagger.Binds
import dagger.Module
import dagger.Provides

import java.lang.reflect.Type

import javax.inject.Singleton

/**
 * Groups both nested modules so the component only has to list this one class.
 */
@Module(includes = [DataExportModule.BinderModule::class, DataExportModule.ProviderModule::class])
internal class DataExportModule {

    @Module
    interface BinderModule {
        /**
         * Lets Dagger supply DataExportUseCaseImpl wherever EgaDataExportUseCase is requested,
         * without a hand-written provider method.
         */
        @Binds
        fun bindDataExportUseCase(interactorImpl: DataExportUseCaseImpl): EgaDataExportUseCase
    }

    @Module
    class ProviderModule {

        @Provides
        @Singleton
        fun provideGson(): Gson {
            return GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).apply {
                        registerTypeAdapter(Base64Value::class.java, object : JsonSerializer<Base64Value> {
                            override fun serialize(value: Base64Value, type: Type, context: JsonSerializationContext): JsonPrimitive {
                                // Writes the decoded content as a single JSON primitive rather
                                // than the object's own fields.
                                return JsonPrimitive(value.decoded)
                            }
                        })
                        // Data pools and export states appear as the primitive from their
                        // jsonValue(), not as nested objects.
                        registerTypeAdapter(DataPool::class.java, object : JsonSerializer<DataPool> {
                            override fun serialize(pool: DataPool, type: Type, context: JsonSerializationContext): JsonPrimitive {
                                return JsonPrimitive(pool.jsonValue())
                            }
                        })
                        registerTypeAdapter(ExportState::class.java, object : JsonSerializer<ExportState> {
                            override fun serialize(state: ExportState, type: Type, context: JsonSerializationContext): JsonPrimitive {
                                return JsonPrimitive(state.jsonValue())
                            }
                        })
                    }
                    .disableHtmlEscaping()
                    .setPrettyPrinting()
                    .create()
        }
    }
}
