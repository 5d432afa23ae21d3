package com.welvorix.mocha.network.rest;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Class-scoped annotation for path prefix.<br>
 * This is used by {@link RestAnnotationAspect} for building path.<br>
 * The string of the path resource id, if set, is put before the path value.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Rest {
    /**
     * @return path prefix for methods.
     */
    String path() default "";

    /**
     * @return path prefix string resource id for methods.
     */
    int pathResId() default -1;
}
