package sqip.internal

import app.payment.model.Card

/** The `card` object of a nonce response: the card the nonce stands for. */
data class CardDataResponse(
    val brand: String?,
    val lastFour: String,
    val expMonth: Int,
    val expYear: Int,
    val billingPostalCode: String?,
    val entryMethod: String,
    val cardType: String?
)

/** The public [Card] for a response's card; a brand or type this SDK doesn't know reads as OTHER_BRAND or UNKNOWN. */
fun fromModel(card: CardDataResponse): Card = Card(
    Card.Brand.values().firstOrNull { it.name == card.brand } ?: Card.Brand.OTHER_BRAND,
    card.lastFour,
    card.expMonth,
    card.expYear,
    card.billingPostalCode,
    Card.EntryMethod.valueOf(card.entryMethod),
    Card.InputType.values().firstOrNull { it.name == card.cardType } ?: Card.InputType.UNKNOWN
)
