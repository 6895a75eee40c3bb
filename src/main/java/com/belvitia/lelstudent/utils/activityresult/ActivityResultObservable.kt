package com.belvitia.lelstudent.utils.activityresult

/** A deferred start: the source (e.g. launching an activity for its result) runs when an emitter subscribes. */
class ActivityResultObservable<T> private constructor(private val source: (ActivityResultCreateEmitter<T>) -> Unit) {

    fun subscribe(emitter: ActivityResultCreateEmitter<T>) = source(emitter)

    companion object {
        fun <T> create(source: (ActivityResultCreateEmitter<T>) -> Unit) = ActivityResultObservable(source)
    }
}
