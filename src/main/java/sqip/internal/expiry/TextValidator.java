/*
 * Splits text checks into a length test and a content test.
 */
package sqip.internal.expiry;

public interface TextValidator {

  boolean hasValidLength(String text);

  boolean isValid(String text);
}
