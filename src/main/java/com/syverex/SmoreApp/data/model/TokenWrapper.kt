/*
 * Gson-mapped wrapper whose data key holds a TokenData that may be null.
 */
package com.syverex.SmoreApp.data.model

import com.google.gson.annotations.SerializedName

data class TokenWrapper(@SerializedName("data") var data:TokenData?)
