/*
 * Three scope constants: HEADING, OTHER and ALL.
 */
package app.prinolin;

public enum CustomizationScope {
    HEADING,
    OTHER,
    ALL
}
