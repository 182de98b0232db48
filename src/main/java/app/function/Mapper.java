package app.function;

/** Maps one value to another; the shared title-bar callback serves as one. */
public interface Mapper {
    Object apply(Object value);
}
