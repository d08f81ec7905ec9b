/*
 * Turns a raw response string into a GoogleTrendsResponse by cutting off any text before the first
 * opening brace and parsing the rest with Moshi. The result is null for null, blank or brace-less
 * input, and also when parsing fails.
 */
package com.valnevio.livedata.googletrends

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

@JsonClass(generateAdapter = true)
data class GoogleTrendsResponse(
    val default: DefaultData
){
    companion object {
        fun convertToGoogleTrendsResponse(response: String?): GoogleTrendsResponse? {
            var gtResponse: GoogleTrendsResponse? = null
            // The contains check runs first, so the `!!` and indexOf below only see a string that
            // holds a brace. For example, "abc{\"default\":...}" becomes "{\"default\":...}".
            if (response.isNullOrBlank().not() && response!!.contains("{")) {
                val startKey = "{"
                val sb = StringBuilder(response)
                // Drop any prefix before the JSON object starts
                val json = sb.substring(response.indexOf(startKey))
                if (json.isNullOrBlank()) {
                    return null
                }
                val moshi = Moshi.Builder()
                    .build()
                val jsonAdapter: JsonAdapter<GoogleTrendsResponse> = moshi.adapter(GoogleTrendsResponse::class.java)
                // Parse errors, such as malformed JSON or a missing "default" key, are printed and
                // swallowed, so the caller gets null.
                try {
                    gtResponse = jsonAdapter.fromJson(json)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return gtResponse
        }
    }
}
