package threeds.error;

/**
 * Umbrella superclass for checked exceptions owned by the SDK.
 */
class SdkCheckedException extends Exception {
}
