package com.welvorix.mocha.network.rest;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Method-scoped annotation for putting object in rest server.<br>
 * This is used by {@link RestAnnotationAspect} for building request.<br>
 * Path is appended after class annotation.<br>
 * <pre>
 * &#064;Rest(path = "http://base.url.example/")
 * public class TestRest {
 *     &#064;RestPut(path = "put/{variable0}")
 *     public void put(JsonObject body, String variable0, String variable1);
 * }
 * TestRest testRest;
 * testRest.put(new JsonObject(), "xxx", "yyy"); // http://base.url.example/put/xxx
 * </pre>
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface RestPut {
    /**
     * See {@link RestPost} for more information.
     *
     * @return path for methods.
     */
    String path() default "";
}
