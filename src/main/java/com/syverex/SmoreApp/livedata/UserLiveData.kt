package com.syverex.SmoreApp.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.syverex.SmoreApp.data.model.Identity

fun identity(): LiveData<Identity> = AppUserLiveData.instance.mapNotNull{it.identity}.mapNotNull{it}

// Maps each value of the source and emits only the non-null results.
fun <X, Y> LiveData<X>.mapNotNull(mapFunction: (X) -> Y?): LiveData<Y>
{
    val result = MediatorLiveData<Y>()
    result.addSource(this){x ->
        mapFunction(x)?.let{
            result.value = it
        }
    }
    return result
}
