package sqip.internal

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.privador.android.sdk.R
import sqip.internal.card.CardEntryComponentFactory
import sqip.internal.card.CardResultParcelable
import sqip.internal.cardentry.CardEntryForwarder

/**
 * The card entry screen: builds the card entry graph, shows the form and finishes with the card's
 * nonce ([EXTRA_CARD_RESULT], a [CardResultParcelable]), or cancelled when the buyer leaves.
 */
class CardEntryActivity : Activity() {

  private lateinit var store: StateStore

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.sqip_card_entry)
    val component = CardEntryComponentFactory.INSTANCE.buildComponent()
    val editor = findViewById<CardEditor>(R.id.sqip_card_editor)!!
    store = component.stateStore
    store.addListener(CardEntryForwarder(editor))
    store.addListener(editor.cardFormPresenter)
    // This runs only when there is a result; leaving without one finishes with the default
    // RESULT_CANCELED.
    component.presenter.attach(editor, store) { result ->
      setResult(RESULT_OK, Intent().putExtra(EXTRA_CARD_RESULT, CardResultParcelable(result)))
      finish()
    }
  }

  override fun onDestroy() {
    // The listeners hold the editor; clearing them stops the store from calling into this
    // activity's views.
    store.clearListeners()
    super.onDestroy()
  }

  companion object {
    /**
     * Callers read the result under this key, so changing it breaks them.
     */
    const val EXTRA_CARD_RESULT = "sqip.internal.CardResult"
  }
}
