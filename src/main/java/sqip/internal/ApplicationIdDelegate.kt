package sqip.internal

import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty

/**
 * Holds the application id the app sets through `ApplicationSettings`; reading it before it is set
 * throws IllegalStateException.
 */
object ApplicationIdDelegate : ReadWriteProperty<Any?, String> by Delegates.notNull()
