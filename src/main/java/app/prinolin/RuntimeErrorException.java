package app.prinolin;

/**
 * Thrown when the 3DS SDK reports a runtime error.
 */
public final class RuntimeErrorException extends RuntimeException {

  /**
   * errorCode is accepted but not stored.
   */
  public RuntimeErrorException(String message, String errorCode, Throwable cause) {
    super(message, cause);
  }
}
