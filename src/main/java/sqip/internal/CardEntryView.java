/*
 * Describes a card entry view. It reports the typed card number, expiry month and year, postal
 * code, CVV and its paddings, accepts enable, visibility and FlowState changes, and takes
 * callbacks for state changes and submission.
 */
package sqip.internal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface CardEntryView {

  void setEnabled(boolean enabled);

  void setVisibility(boolean visible);

  int getYear();

  int getMonth();

  String getCardNumber();

  String getPostal();

  String getCvv();

  int getViewPaddingLeft();

  int getViewPaddingRight();

  int getViewPaddingTop();

  int getViewPaddingBottom();

  void setStateChangedCallback(Function1<? super FlowState, Unit> callback);

  void setState(FlowState state);

  void setOnSubmitFunction(Function0<Unit> callback);
}
