package com.alsavia.ui.common

/** A value to be acted on once: the first reader gets it, later readers get null. */
class Event<T>(private val content: T) {
    private var handled = false

    fun getContentIfNotHandled(): T? = if (handled) null else content.also { handled = true }
}
