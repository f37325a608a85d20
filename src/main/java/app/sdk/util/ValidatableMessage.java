/*
 * ValidatableNode subtype for whole messages; it adds no methods.
 */
package app.sdk.util;

public interface ValidatableMessage extends ValidatableNode {

}
