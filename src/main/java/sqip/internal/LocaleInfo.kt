package sqip.internal

import java.util.Locale

/** The device id and locale the SDK's HTTP gateway sends with each request. */
data class LocaleInfo(val deviceId: String, val locale: Locale)
