/*
 * Class annotation, visible at runtime and inherited, that names the BasePresenter subclass to
 * attach; AnnotatedPresenterProvider reads it through reflection.
 */
package app.presenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import app.mvp.BasePresenter;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface PresenterBinding {
    Class<? extends BasePresenter> value();
}
