/*
 * Empty final class with no fields, no methods and no declared constructors.
 */
package app.callbacks;

public final class Holder6 {}
