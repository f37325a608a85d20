/*
 * Models checkout events as immutable values: one abstract base holds every field any event can
 * carry, and two nested families each fill a different subset. Card entry events fix the type to
 * "card_entry" and use only field, error code and error message. Buyer verification events fix it
 * to "buyer_verification" and use the remaining fields. The base constructor is private, so only
 * classes nested in this file can extend it. Unset values hold sentinels: null for strings, -1 for
 * the ints and the timestamp, false for verified.
 */
package sqip.internal.config;

/**
 * Base class for checkout events. To see how each field is set per event, check
 * {@link CardEntry} or {@link BuyerVerification}
 */
public abstract class CheckoutEvent {
  /**
   * Stays -1 unless the event is Flagged, TimedCodedFailure or Timestamped, the only kinds that
   * pass a real timestamp.
   */
  private final long timestamp;
  private final String type;
  private final String status;
  private final String errorMessage;
  private final String errorCode;
  private final String field;
  private final String buyerAction;
  private final int statusCode;
  private final String hint;
  private final String summary;
  private final String emptyContactFields;
  private final String code;
  private final String description;
  private final int retryCount;
  private final int attempts;
  private final boolean verified;

  /**
   * Parameter order differs from field order, and both family constructors pass arguments by
   * position; many are Strings, so reordering them would silently send values to the wrong field
   * without a compile error.
   */
  private CheckoutEvent(String type, String field, String errorCode, String errorMessage, String buyerAction,
      int statusCode, String hint, String summary, String emptyContactFields, String code, String description,
      int retryCount, int attempts, boolean verified, String status, long timestamp) {
    this.type = type;
    this.status = status;
    this.errorMessage = errorMessage;
    this.errorCode = errorCode;
    this.field = field;
    this.buyerAction = buyerAction;
    this.statusCode = statusCode;
    this.hint = hint;
    this.summary = summary;
    this.emptyContactFields = emptyContactFields;
    this.code = code;
    this.description = description;
    this.retryCount = retryCount;
    this.attempts = attempts;
    this.verified = verified;
    this.timestamp = timestamp;
  }

  public final String getType() {
    return type;
  }

  /**
   * Built from the runtime subclass name, so each subclass yields its own name without overriding
   * this final method, e.g. BuyerActionRequired gives "Buyer Action Required".
   */
  public final String getEventName() {
    return splitCamelCase(getClass().getSimpleName());
  }

  public String getStatus() {
    return status;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  public String getErrorCode() {
    return errorCode;
  }

  public String getField() {
    return field;
  }

  public String getBuyerAction() {
    return buyerAction;
  }

  public int getStatusCode() {
    return statusCode;
  }

  public String getHint() {
    return hint;
  }

  public String getSummary() {
    return summary;
  }

  public String getEmptyContactFields() {
    return emptyContactFields;
  }

  public String getCode() {
    return code;
  }

  public String getDescription() {
    return description;
  }

  public int getRetryCount() {
    return retryCount;
  }

  public int getAttempts() {
    return attempts;
  }

  public boolean isVerified() {
    return verified;
  }

  /**
   * Adds a space before every uppercase character except the first one written, so consecutive
   * capitals split separately, e.g. "ABc" becomes "A Bc"; an empty string returns empty.
   */
  private String splitCamelCase(String text) {
    StringBuilder sb = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      // The length check keeps a leading capital from getting a space in front of it.
      if (sb.length() > 0 && Character.isUpperCase(c)) {
        sb.append(' ');
      }
      sb.append(c);
    }

    return sb.toString();
  }

  /**
   * Fixes the type and leaves field, errorCode and errorMessage null; its private constructor
   * limits subclasses to the ones nested here.
   */
  public static abstract class BuyerVerification extends CheckoutEvent {
    private BuyerVerification(String buyerAction, int statusCode, String hint, String summary,
        String emptyContactFields, String code, String description, int retryCount, int attempts, boolean verified, String status, long timestamp) {
      super("buyer_verification", null, null, null, buyerAction, statusCode, hint, summary, emptyContactFields,
          code, description, retryCount, attempts, verified, status, timestamp);
    }

    /**
     * The only buyer verification kind carrying the action, status code, hint, summary and empty
     * contact fields; the counters and timestamp stay -1.
     */
    public static final class BuyerActionRequired extends BuyerVerification {
      public BuyerActionRequired(String buyerAction, int statusCode, String hint, String summary,
          String emptyContactFields) {
        super(buyerAction, statusCode, hint, summary, emptyContactFields, null, null, -1, -1, false, null, -1);
      }
    }

    /**
     * Sets only verified and the timestamp; every other value keeps its sentinel.
     */
    public static final class Flagged extends BuyerVerification {
      public Flagged(boolean verified, long timestamp) {
        super(null, -1, null, null, null, null, null, -1, -1, verified, null, timestamp);
      }
    }

    /**
     * Carries the two counters, with verified left false.
     */
    public static final class AttemptCounter extends BuyerVerification {
      public AttemptCounter(int retryCount, int attempts) {
        super(null, -1, null, null, null, null, null, retryCount, attempts, false, null, -1);
      }
    }

    public static final class CodedFailure extends BuyerVerification {
      public CodedFailure(String code, String description) {
        super(null, -1, null, null, null, code, description, -1, -1, false, null, -1);
      }
    }

    /**
     * Same values as CodedFailure plus a timestamp, which CodedFailure leaves at -1.
     */
    public static final class TimedCodedFailure extends BuyerVerification {
      public TimedCodedFailure(String code, String description, long timestamp) {
        super(null, -1, null, null, null, code, description, -1, -1, false, null, timestamp);
      }
    }

    /**
     * Holds the same value as StatusOnly; the two differ only by class, so getEventName and
     * instanceof checks still tell them apart.
     */
    public static final class StatusUpdate extends BuyerVerification {
      public StatusUpdate(String status) {
        super(null, -1, null, null, null, null, null, -1, -1, false, status, -1);
      }
    }

    public static final class StatusOnly extends BuyerVerification {
      public StatusOnly(String status) {
        super(null, -1, null, null, null, null, null, -1, -1, false, status, -1);
      }
    }

    public static final class Timestamped extends BuyerVerification {
      public Timestamped(long timestamp) {
        super(null, -1, null, null, null, null, null, -1, -1, false, null, timestamp);
      }
    }

  }

  /**
   * Fixes the type and supplies only the three card entry values, leaving every buyer verification
   * value at its sentinel.
   */
  public static abstract class CardEntry extends CheckoutEvent {
    private CardEntry(String field, String errorCode, String errorMessage) {
      super("card_entry", field, errorCode, errorMessage, null, -1, null, null, null, null, null, -1, -1, false, null, -1);
    }

    /**
     * Each stateless card entry kind exposes one shared INSTANCE behind a private constructor;
     * equals is not overridden, so comparison is by identity, which the single instance keeps
     * reliable.
     */
    public static final class Started extends CardEntry {
      public static final Started INSTANCE = new Started();

      private Started() {
        super(null, null, null);
      }
    }

    public static final class Idle extends CardEntry {
      public static final Idle INSTANCE = new Idle();

      private Idle() {
        super(null, null, null);
      }
    }

    public static final class Ready extends CardEntry {
      public static final Ready INSTANCE = new Ready();

      private Ready() {
        super(null, null, null);
      }
    }

    public static final class Cancelled extends CardEntry {
      public static final Cancelled INSTANCE = new Cancelled();

      private Cancelled() {
        super(null, null, null);
      }
    }

    public static final class Dismissed extends CardEntry {
      public static final Dismissed INSTANCE = new Dismissed();

      private Dismissed() {
        super(null, null, null);
      }
    }

    public static final class Finished extends CardEntry {
      public static final Finished INSTANCE = new Finished();

      private Finished() {
        super(null, null, null);
      }
    }

    public static final class Unknown extends CardEntry {
      public static final Unknown INSTANCE = new Unknown();

      private Unknown() {
        super(null, null, null);
      }
    }
    /**
     * The three failure kinds below each set exactly one of field, errorCode or errorMessage and
     * leave the other two null.
     */
    public static final class ErrorCodeFailure extends CardEntry {
      public ErrorCodeFailure(String errorCode) {
        super(null, errorCode, null);
      }
    }

    public static final class ErrorMessageFailure extends CardEntry {
      public ErrorMessageFailure(String errorMessage) {
        super(null, null, errorMessage);
      }
    }

    public static final class FieldInvalid extends CardEntry {
      public FieldInvalid(String field) {
        super(field, null, null);
      }
    }
  }
}
