package com.ibm.ega.android.communication.http

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.Response

/**
 * The list token is passed separately because D is erased at runtime, and Gson needs the full
 * List<D> type to build D elements.
 */
class BodyParser<D: Any>(
    private val gson: Gson,
    private val typeToken: TypeToken<D>,
    private val listTypeToken: TypeToken<List<D>>
) {

    /**
     * Creates DTO from response's body.
     *
     * @param of REST response object, whose body contains JSON
     * @return data contained in body
     */
    fun dtoFromResponse(of: Response): D {
        return gson.fromJson(of.toReader(), typeToken.type)
    }

    /**
     * Creates list of DTOs from response's body.
     *
     * @param of REST response object, whose body contains JSON
     * @return data contained in body
     */
    fun dtoListFromResponse(of: Response): List<D> {
        return gson.fromJson(of.toReader(), listTypeToken.type)
    }

    /**
     * Transforms DTO to JSON.
     * @param dto entity body
     * @return JSON string
     */
    fun jsonFromDto(dto: D): String {
        // Uses the injected gson, so that instance's adapters and escaping settings apply.
        return gson.toJson(dto)
    }

    /**
     * Transforms list of DTOs to JSON.
     * @param dtoList entity bodies
     * @return JSON string
     */
    fun jsonFromDtoList(dtoList: List<D>): String {
        return gson.toJson(dtoList)
    }
}
