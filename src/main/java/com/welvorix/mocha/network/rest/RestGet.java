package com.welvorix.mocha.network.rest;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Method-scoped annotation for retrieving object in rest server.<br>
 * This is used by {@link RestAnnotationAspect} for building request.<br>
 * Path is appended after class annotation.<br>
 * <pre>
 * &#064;Rest(path = "http://base.url.example/")
 * public class TestRest {
 *     &#064;RestGet(path = "get/{variable0}")
 *     public String get(String variable0, String variable1);
 * }
 * TestRest testRest;
 * testRest.get("xxx", "yyy"); // http://base.url.example/get/xxx
 * </pre>
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface RestGet {
    /**
     * See {@link RestPost} for more information.
     *
     * @return path for methods.
     */
    String path() default "";
}
