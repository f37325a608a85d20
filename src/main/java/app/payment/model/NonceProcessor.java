/*
 * Single-method contract that turns nonce data into a ProcessResult.
 */
package app.payment.model;

public interface NonceProcessor {
  ProcessResult process(NonceData nonceData);
}
