/*
 * Extension operators that build a MediatorLiveData relaying values from one or more sources,
 * which it follows only while it has active observers. zip and combineLatest keep each source's
 * latest value in its own AtomicReference and emit only when every slot is non-null.
 */
package com.valnevio.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import java.util.concurrent.atomic.AtomicReference
import timber.log.Timber

fun <X> LiveData<X>.distinctUntilChanged(): LiveData<X> {
  val result = MediatorLiveData<X>()

  result.value = result.value
  result.addSource(this) { value ->
    if (result.value != value) {
      result.value = value
    }
  }

  return result
}

fun <X> LiveData<X>.filter(filterFunction: (X) -> Boolean): LiveData<X> {
  val result = MediatorLiveData<X>()

  result.addSource(this) { value ->
    val passesFilter = filterFunction(value)

    // Rejected values are dropped, so the result keeps showing the last value that passed.
    if (passesFilter) {
      result.value = value
    }
  }

  return result
}

fun <X> LiveData<X>.nonNull(): LiveData<X> {
  val result = MediatorLiveData<X>()

  result.addSource(this) { value ->
    value?.let { result.value = it }
  }

  return result
}

fun <X> LiveData<X>.firstNonNull(): LiveData<X> {
  val result = MediatorLiveData<X>()

  result.addSource(this) { value ->
    if (value != null) {
      result.postValue(value)

      // Detaching after the first non-null value means later source changes are ignored, and
      // postValue delivers that value on the main thread later rather than immediately.
      result.removeSource(this)
    }
  }

  return result
}

fun <X> LiveData<X>.doOnNext(onNext: (X) -> Unit): LiveData<X> {
  val result = MediatorLiveData<X>()

  result.addSource(this) { value ->
    result.value = value
    onNext(value)
  }

  return result
}

fun <X, Y> List<LiveData<X>>.zip(zipFunction: (List<X>) -> Y?): LiveData<Y> {
  val result = MediatorLiveData<Y>()
  // A source that emits null leaves its slot empty. Example: A emits 1 then 2 and B emits 5, so
  // zipFunction receives [2, 5]; a null result from zipFunction is not emitted.
  val emissions = map { AtomicReference<X>(null) }

  // Emits only once every source has a pending value, then clears them all.
  fun combine() {
    if (emissions.all { it.get() != null }) {
      zipFunction(emissions.map { it.getAndSet(null) })?.let { result.value = it }
    }
  }

  forEachIndexed { index, data ->
    result.addSource(data) {
      emissions[index].set(it)
      combine()
    }
  }

  return result
}

// Similar to Rx.combineLatest, will emit a combined value when either of the 2 LiveData
// changes after both values have been set.
fun <A, B, R> combineLatest(first: LiveData<A>, second: LiveData<B>, combine: (A, B) -> R): LiveData<R> {
  val result = MediatorLiveData<R>()

  val firstValueWrapper = AtomicReference<A?>()
  val secondValueWrapper = AtomicReference<B?>()

  fun safeCombine() {
    val firstValue = firstValueWrapper.get()
    val secondValue = secondValueWrapper.get()

    Timber.d("CombineLatest: firstValue: $firstValue, secondValue: $secondValue")

    // A null from either source clears its slot, so emission pauses until that source sends a
    // non-null value again.
    if (firstValue != null && secondValue != null) {
      result.value = combine(firstValue, secondValue)
    }
  }

  result.addSource(first) {
    Timber.d("CombineLatest: First: $it")
    firstValueWrapper.set(it)
    safeCombine()
  }

  result.addSource(second) {
    Timber.d("CombineLatest: Second: $it")
    secondValueWrapper.set(it)
    safeCombine()
  }

  return result
}
