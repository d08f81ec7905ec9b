/*
 * Turns JSON objects into concrete ad wrapper subclasses and back. When reading, it picks a
 * per-network Moshi adapter by the string in each object's "adSdk" field; when writing, it picks
 * by the wrapper's runtime class. ADWAdapter holds one lazily built adapter per wrapper class, all
 * drawn from the Moshi instance it is given. Reading first buffers the whole JSON value into a
 * map, then hands that map to the chosen adapter, so the discriminator field is still present when
 * the concrete class is decoded. The top-level properties build fresh Moshi instances on every
 * access: one for lists of AdTypes, one that registers ADWAdapter for lists of AdDataWrapper, and
 * one bare ADWAdapter.
 */
package com.valnevio.ads.helpers

import com.valnevio.ads.enums.AdTypes
import com.valnevio.ads.models.wrappers.ACNAdDataWrapper
import com.valnevio.ads.models.wrappers.AdColonyAdDataWrapper
import com.valnevio.ads.models.wrappers.AdDataWrapper
import com.valnevio.ads.models.wrappers.AdmobAdDataWrapper
import com.valnevio.ads.models.wrappers.AppRecWrapper
import com.valnevio.ads.models.wrappers.ApplovinAdDataWrapper
import com.valnevio.ads.models.wrappers.DTExchangeAdDataWrapper
import com.valnevio.ads.models.wrappers.HyprMXAdDataWrapper
import com.valnevio.ads.models.wrappers.InMobiAdDataWrapper
import com.valnevio.ads.models.wrappers.IronSourceAdDataWrapper
import com.valnevio.ads.models.wrappers.MetaAdDataWrapper
import com.valnevio.ads.models.wrappers.MintegralDataWrapper
import com.valnevio.ads.models.wrappers.NimbusAdDataWrapper
import com.valnevio.ads.models.wrappers.OguryAdDataWrapper
import com.valnevio.ads.models.wrappers.OutBrainAdDataWrapper
import com.valnevio.ads.models.wrappers.PubmaticAdDataWrapper
import com.valnevio.ads.models.wrappers.TaboolaAdDataWrapper
import com.valnevio.ads.models.wrappers.UnityAdDataWrapper
import com.valnevio.ads.models.wrappers.UrlAdDataWrapper
import com.valnevio.ads.models.wrappers.VerveAdDataWrapper
import com.valnevio.ads.models.wrappers.VungleDataWrapper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Polymorphic adapter for AdDataWrapper. The given Moshi must be able to build an adapter for each
 * concrete wrapper class. Those adapters are requested by exact class, so a factory keyed on
 * AdDataWrapper itself does not hand back this adapter again.
 */
class ADWAdapter(private val moshi: Moshi) : JsonAdapter<AdDataWrapper>() {
	private val options: JsonReader.Options = JsonReader.Options.of("type")

	/**
	 * Each delegate adapter is created on first use only, so a payload that names just one network
	 * looks up just that network's adapter.
	 */
	private val appRecAdapter: JsonAdapter<AppRecWrapper> by lazy {
		moshi.adapter(AppRecWrapper::class.java)
	}
	private val acnAdapter: JsonAdapter<ACNAdDataWrapper> by lazy {
		moshi.adapter(ACNAdDataWrapper::class.java)
	}
	private val adColonyAdapter: JsonAdapter<AdColonyAdDataWrapper> by lazy {
		moshi.adapter(AdColonyAdDataWrapper::class.java)
	}
	private val admobAdapter: JsonAdapter<AdmobAdDataWrapper> by lazy {
		moshi.adapter(AdmobAdDataWrapper::class.java)
	}
	private val applovinAdapter: JsonAdapter<ApplovinAdDataWrapper> by lazy {
		moshi.adapter(ApplovinAdDataWrapper::class.java)
	}
	private val dtExchangeAdapter: JsonAdapter<DTExchangeAdDataWrapper> by lazy {
		moshi.adapter(DTExchangeAdDataWrapper::class.java)
	}
	private val hyprMXAdapter: JsonAdapter<HyprMXAdDataWrapper> by lazy {
		moshi.adapter(HyprMXAdDataWrapper::class.java)
	}
	private val inMobiAdapter: JsonAdapter<InMobiAdDataWrapper> by lazy {
		moshi.adapter(InMobiAdDataWrapper::class.java)
	}
	private val ironSourceAdapter: JsonAdapter<IronSourceAdDataWrapper> by lazy {
		moshi.adapter(IronSourceAdDataWrapper::class.java)
	}
	private val metaAdapter: JsonAdapter<MetaAdDataWrapper> by lazy {
		moshi.adapter(MetaAdDataWrapper::class.java)
	}
	private val mintegralAdapter: JsonAdapter<MintegralDataWrapper> by lazy {
		moshi.adapter(MintegralDataWrapper::class.java)
	}
	private val nimbusAdapter: JsonAdapter<NimbusAdDataWrapper> by lazy {
		moshi.adapter(NimbusAdDataWrapper::class.java)
	}
	private val oguryAdapter: JsonAdapter<OguryAdDataWrapper> by lazy {
		moshi.adapter(OguryAdDataWrapper::class.java)
	}
	private val outBrainAdapter: JsonAdapter<OutBrainAdDataWrapper> by lazy {
		moshi.adapter(OutBrainAdDataWrapper::class.java)
	}
	private val pubmaticAdapter: JsonAdapter<PubmaticAdDataWrapper> by lazy {
		moshi.adapter(PubmaticAdDataWrapper::class.java)
	}
	private val taboolaAdapter: JsonAdapter<TaboolaAdDataWrapper> by lazy {
		moshi.adapter(TaboolaAdDataWrapper::class.java)
	}
	private val unityAdapter: JsonAdapter<UnityAdDataWrapper> by lazy {
		moshi.adapter(UnityAdDataWrapper::class.java)
	}
	private val urlAdapter: JsonAdapter<UrlAdDataWrapper> by lazy {
		moshi.adapter(UrlAdDataWrapper::class.java)
	}
	private val verveAdapter: JsonAdapter<VerveAdDataWrapper> by lazy {
		moshi.adapter(VerveAdDataWrapper::class.java)
	}
	private val vungleAdapter: JsonAdapter<VungleDataWrapper> by lazy {
		moshi.adapter(VungleDataWrapper::class.java)
	}

	// Picks the concrete wrapper adapter from the "adSdk" field of the raw JSON object.
	override fun fromJson(reader: JsonReader): AdDataWrapper? {
		// readJsonValue consumes the entire value before dispatch, so the reader ends up past it
		// whichever branch is taken. A JSON value that is not an object fails this cast. The map
		// keeps "adSdk" for the delegate to read.
		val map = reader.readJsonValue() as Map<String, Any>
		// Worked cases: {"adSdk":"GAM"} and {"adSdk":"ADMOB"} both decode as AdmobAdDataWrapper.
		// An unrecognized string, a missing key or a non-string value falls to else and yields
		// null rather than an exception.
		return when (map["adSdk"]) {
			// Compared with the enum constant's name, so renaming that constant changes the
			// accepted string.
			AdSdk.APP_REC.name -> appRecAdapter.fromJsonValue(map)
			"ADMOB","GAM" -> admobAdapter.fromJsonValue(map)
			"AD_COLONY" -> adColonyAdapter.fromJsonValue(map)
			"VALNEVIO_CUSTOM_NETWORK" -> acnAdapter.fromJsonValue(map)
			"APPLOVIN" -> applovinAdapter.fromJsonValue(map)
			"DT_EXCHANGE" -> dtExchangeAdapter.fromJsonValue(map)
			"HYPRMX" -> hyprMXAdapter.fromJsonValue(map)
			"INMOBI" -> inMobiAdapter.fromJsonValue(map)
			"IRONSOURCE" -> ironSourceAdapter.fromJsonValue(map)
			"META" -> metaAdapter.fromJsonValue(map)
			"MINTEGRAL" -> mintegralAdapter.fromJsonValue(map)
			"OGURY" -> oguryAdapter.fromJsonValue(map)
			"OUTBRAIN" -> outBrainAdapter.fromJsonValue(map)
			"PUBMATIC" -> pubmaticAdapter.fromJsonValue(map)
			"TABOOLA" -> taboolaAdapter.fromJsonValue(map)
			"UNITY" -> unityAdapter.fromJsonValue(map)
			"URL_AD" -> urlAdapter.fromJsonValue(map)
			"VERVE" -> verveAdapter.fromJsonValue(map)
			"VUNGLE" -> vungleAdapter.fromJsonValue(map)
			else -> null
		}
	}

	/**
	 * Writes by delegating to the adapter that matches the runtime class; the first matching
	 * is-branch wins.
	 */
	override fun toJson(writer: JsonWriter, wrapper: AdDataWrapper?) {
		// A null wrapper produces no JSON tokens at all, not a JSON null.
		if (wrapper == null) {
			return
		}
		// A wrapper whose class matches none of these branches also writes nothing.
		when (wrapper) {
			is AppRecWrapper -> appRecAdapter.toJson(writer, wrapper)
			is ACNAdDataWrapper -> acnAdapter.toJson(writer, wrapper)
			is AdColonyAdDataWrapper -> adColonyAdapter.toJson(writer, wrapper)
			is AdmobAdDataWrapper -> admobAdapter.toJson(writer, wrapper)
			is ApplovinAdDataWrapper -> applovinAdapter.toJson(writer, wrapper)
			is DTExchangeAdDataWrapper -> dtExchangeAdapter.toJson(writer, wrapper)
			is HyprMXAdDataWrapper -> hyprMXAdapter.toJson(writer, wrapper)
			is InMobiAdDataWrapper -> inMobiAdapter.toJson(writer, wrapper)
			is IronSourceAdDataWrapper -> ironSourceAdapter.toJson(writer, wrapper)
			is MetaAdDataWrapper -> metaAdapter.toJson(writer, wrapper)
			is MintegralDataWrapper -> mintegralAdapter.toJson(writer, wrapper)
			is NimbusAdDataWrapper -> nimbusAdapter.toJson(writer, wrapper)
			is OguryAdDataWrapper -> oguryAdapter.toJson(writer, wrapper)
			is OutBrainAdDataWrapper -> outBrainAdapter.toJson(writer, wrapper)
			is PubmaticAdDataWrapper -> pubmaticAdapter.toJson(writer, wrapper)
			is TaboolaAdDataWrapper -> taboolaAdapter.toJson(writer, wrapper)
			is UnityAdDataWrapper -> unityAdapter.toJson(writer, wrapper)
			is UrlAdDataWrapper -> urlAdapter.toJson(writer, wrapper)
			is VerveAdDataWrapper -> verveAdapter.toJson(writer, wrapper)
			is VungleDataWrapper -> vungleAdapter.toJson(writer, wrapper)
		}
	}
}

/**
 * A getter with no backing field, so every read builds a new Moshi and adapter; callers that reuse
 * it should keep the returned instance. AdTypes values go through Moshi's built-in enum handling.
 */
internal val moshiAdTypesAdapter: JsonAdapter<List<AdTypes>>
    get() = Moshi.Builder()
        .build()
        .adapter(Types.newParameterizedType(List::class.java, AdTypes::class.java))

/**
 * Also rebuilt on each read. The registered factory is what lets list elements declared as
 * AdDataWrapper be decoded polymorphically.
 */
internal val moshiADWListAdapter: JsonAdapter<List<AdDataWrapper>>
    get() = Moshi.Builder()
        .add(object : JsonAdapter.Factory {
            // Matches only the exact AdDataWrapper type. The concrete wrapper classes requested
            // inside ADWAdapter are different types, so they go to Moshi's other adapters instead
            // of looping back here.
            override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
                return if (type == AdDataWrapper::class.java) {
                    ADWAdapter(moshi)
                } else {
                    // Returning null tells Moshi this factory does not handle the type, so lookup
                    // continues with the next factory.
                    null
                }
            }
        })
        .build()
        .adapter(Types.newParameterizedType(List::class.java, AdDataWrapper::class.java))


/**
 * A fresh ADWAdapter over a plain Moshi on every read. Unlike the list adapter's Moshi, this one
 * registers no factory for AdDataWrapper.
 */
internal val moshiADWAdapter: ADWAdapter
    get() = Moshi.Builder()
        .build()
        .let { ADWAdapter(it) }
