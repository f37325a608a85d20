/*
 * Empty abstract base type that declares no fields or methods of its own.
 */
package app.base;

public abstract class BaseModel {

}
