package com.welvorix.mocha.network.rest;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Method-scoped annotation for posting object in rest server.<br>
 * This is used by {@link RestAnnotationAspect} for building request.<br>
 * Path is appended after class annotation.
 * <pre>
 * &#064;Rest(path = "http://base.url.example/")
 * public class TestRest {
 *     &#064;RestPost(path = "post/{variable1}")
 *     public String post(JsonObject body, String variable0, String variable1);
 * }
 * TestRest testRest;
 * testRest.post(new JsonObject(), "xxx", "yyy"); // http://base.url.example/post/yyy
 * </pre>
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface RestPost {
    /**
     * A relative url of rest path which can use variables.<br>
     * Variables are used as placeholder by brace brackets.<br>
     * Method arguments are used as follows.<br>
     * <ul>
     * <li>For POST and PUT, the first argument is sent as the request body.</li>
     * <li>If the first remaining argument is a Map, it is used as url variables.</li>
     * <li>Otherwise the remaining arguments are url variables named by their parameter names.</li>
     * </ul>
     *
     * @return path for methods.
     */
    String path() default "";
}
