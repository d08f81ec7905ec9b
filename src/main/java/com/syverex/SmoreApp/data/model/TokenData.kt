/*
 * Gson-mapped holder for a nullable, mutable token string under the JSON key token.
 */
package com.syverex.SmoreApp.data.model

import com.google.gson.annotations.SerializedName

data class TokenData(@SerializedName("token") var token:String?)
