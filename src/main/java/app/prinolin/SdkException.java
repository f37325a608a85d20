package app.prinolin;

/**
 * Thrown when the 3DS SDK reports an error.
 */
public final class SdkException extends RuntimeException {

  /**
   * The cause is passed through so the SDK failure stays available.
   */
  public SdkException(String message, Throwable cause) {
    super(message, cause);
  }
}
