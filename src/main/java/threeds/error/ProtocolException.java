/*
 * Checked SDK exception with no message or members of its own.
 */
package threeds.error;

public class ProtocolException extends SdkCheckedException {}
