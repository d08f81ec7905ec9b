package com.valnevio.ads.helpers

import com.valnevio.ads.enums.AdTypes
import com.valnevio.ads.models.wrappers.AdDataWrapper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Each read runs this getter again, building a new Moshi instance and adapter rather than reusing
 * a stored one.
 */
internal val moshiAdTypesAdapter: JsonAdapter<List<AdTypes>>
    get() = Moshi.Builder()
        .build()
        .adapter(Types.newParameterizedType(List::class.java, AdTypes::class.java))

internal val moshiADWListAdapter: JsonAdapter<List<AdDataWrapper>>
    get() = Moshi.Builder()
        .add(object : JsonAdapter.Factory {
            override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
                // Only AdDataWrapper gets ADWAdapter; returning null lets Moshi try its other
                // factories for every other type.
                return if (type == AdDataWrapper::class.java) {
                    ADWAdapter(moshi)
                } else {
                    null
                }
            }
        })
        .build()
        .adapter(Types.newParameterizedType(List::class.java, AdDataWrapper::class.java))


internal val moshiADWAdapter: ADWAdapter
    get() = Moshi.Builder()
        .build()
        .let { ADWAdapter(it) }
