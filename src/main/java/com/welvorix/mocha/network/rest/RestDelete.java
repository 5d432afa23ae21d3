package com.welvorix.mocha.network.rest;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Method-scoped annotation for deleting object in rest server.<br>
 * This is used by {@link RestAnnotationAspect} for building request.<br>
 * Path is appended after class annotation.<br>
 * <pre>
 * &#064;Rest(path = "http://base.url.example/")
 * public class TestRest {
 *     &#064;RestDelete(path = "delete/{variable0}")
 *     public void delete(String variable0, String variable1);
 * }
 * TestRest testRest;
 * testRest.delete("xxx", "yyy"); // http://base.url.example/delete/xxx
 * </pre>
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface RestDelete {
    /**
     * See {@link RestPost} for more information.
     *
     * @return path for methods.
     */
    String path() default "";
}
