/*
 * Builds a presenter provider from a PresenterBinding annotation found on a class or on one of its
 * superclasses, and keeps the bound presenter class.
 */
package app.presenter;

import androidx.annotation.Nullable;

import app.mvp.Presenter;

public final class AnnotatedPresenterProvider<P extends Presenter> implements PresenterProvider<P> {
    public final Class<P> presenterClass;

    public AnnotatedPresenterProvider(Class<P> cls) {
        this.presenterClass = cls;
    }

    /** Walks up the class hierarchy looking for a {@link PresenterBinding}. */
    @Nullable
    public static <P extends Presenter> AnnotatedPresenterProvider<P> createFromAnnotation(Class<?> cls) {
        PresenterBinding binding = null;
        // The search stops at the first class that carries the annotation, so the nearest one
        // wins; Object is never inspected, and with no match the method returns null.
        while (cls != null) {
            Class<?> objectClass = Object.class;
            if (cls == objectClass) {
                break;
            }
            binding = cls.getAnnotation(PresenterBinding.class);
            if (binding != null) {
                break;
            }
            cls = cls.getSuperclass();
        }
        // For example, when only a parent class has the annotation, a subclass still gets a
        // provider for the parent's presenter class.
        Class value = binding == null ? null : binding.value();
        if (value == null) {
            return null;
        }
        return new AnnotatedPresenterProvider<>(value);
    }
}
