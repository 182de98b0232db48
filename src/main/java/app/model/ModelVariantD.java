/*
 * Final subclass of ModelBase that adds no fields or methods.
 */
package app.model;

public final class ModelVariantD extends ModelBase {
}
