/*
 * Declares a final class with no fields or methods, so it carries no state.
 */
package app.prirorix.res;

public final class EmptyResources
{
}
