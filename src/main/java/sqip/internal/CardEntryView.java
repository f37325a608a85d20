package sqip.internal;

/**
 * Read and control access to the card entry fields; year and month are returned as ints, the other
 * fields as strings.
 */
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

  void setStateChangedCallback(f.y.c.l_2<? super FlowState, f.t> callback);

  void setState(FlowState state);

  void setOnSubmitFunction(f.y.c.a_2<f.t> callback);
}
