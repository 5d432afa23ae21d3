/*
 * Turns calls to methods marked with RestGet, RestPost, RestPut or RestDelete into HTTP requests,
 * and the intercepted method bodies never run because no advice calls proceed. Each advice builds
 * the url from the class-level Rest prefix plus the method path, collects url variables from the
 * arguments, and then calls the matching RestClient operation. When there are no variables, the
 * url is parsed into a URI and sent as is. Otherwise it is passed with a variable map for template
 * expansion. Client failures go through ExceptionTranslator, and malformed URIs are wrapped in
 * SystemException.
 */
package com.welvorix.mocha.network.rest;

import android.content.res.Resources;

import com.google.inject.Inject;
import com.welvorix.mocha.core.exception.SystemException;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.web.client.RestClientException;

/**
 * Aspect class for handling rest api connection.<br>
 * This class has following annotated methods.<br>
 * See {@link Rest} for more information.<br>
 * <pre>
 * &#064;Rest(path = "http://base.url.example/")
 * public class TestRest {
 *     &#064;RestGet(path = "get/{variable0}")
 *     public String get(String variable0, String variable1);
 *     &#064;RestPost(path = "post/{variable1}")
 *     public String post(JsonObject body, String variable0, String variable1);
 *     &#064;RestPut(path = "put/{variable1}")
 *     public void put(JsonObject body, String variable0, String variable1);
 *     &#064;RestDelete(path = "delete/{variable1}")
 *     public void delete(String variable0, String variable1);
 * }
 * TestRest testRest;
 * testRest.get("xxx", "yyy"); // http://base.url.example/get/xxx
 * testRest.post(new JsonObject(), "xxx", "yyy"); // http://base.url.example/post/yyy
 * </pre>
 * Method arguments are used as follows.
 * <ul>
 * <li>For POST and PUT, the first argument is sent as the request body.</li>
 * <li>If the first remaining argument is a Map, it is used as url variables.</li>
 * <li>Otherwise the remaining arguments are url variables named by their parameter names.</li>
 * <li>With no remaining argument, the path is used as it is.</li>
 * </ul>
 */
@Aspect
public class RestAnnotationAspect {
    /**
     * Converts RestClientException into the exception that is thrown to the caller of the
     * annotated method.
     */
    @Inject private ExceptionTranslator exceptionTranslator;
    @Inject private RestClient restClient;
    /**
     * Resolves the Rest.pathResId string that prefixes every url of an annotated class.
     */
    @Inject private Resources resources;

    /**
     * Matches every non-private, non-static method carrying RestGet and binds that annotation to
     * the parameter so its path can be read.
     */
    @Around("execution(!private !static * *(..)) && @annotation(getAnnotation)")
    public <Result> Result handleRestGet(final ProceedingJoinPoint joinPoint, final RestGet getAnnotation) {
        final MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        final String url = buildUrl(getAnnotation.path(), signature.getDeclaringType());
        final String[] parameterNames = signature.getParameterNames();
        final Object[] args = joinPoint.getArgs();
        // Offset 0 means all arguments are url variables, since GET sends no body.
        final Map<String, Object> urlVariables = buildUrlVariables(parameterNames, args, 0);
        // The intercepted method's declared return type decides what the response is converted to.
        @SuppressWarnings("unchecked") final Class<Result> returnClass = (Class<Result>) signature.getReturnType();
        try {
            // Null variables means the method has no arguments, so braces in the path are not
            // expanded.
            return (urlVariables == null) ? restClient.getForObject(new URI(url), returnClass) : restClient.getForObject(url, returnClass, urlVariables);
        } catch (final RestClientException e) {
            throw exceptionTranslator.translate(e);
        } catch (final URISyntaxException e) {
            throw new SystemException(e);
        }
    }

    /**
     * For a call such as post(body, "xxx", "yyy") on path "post/{variable1}", the body is args[0]
     * and the variables are {variable0=xxx, variable1=yyy}, so the request goes to prefix +
     * "post/yyy".
     */
    @Around("execution(!private !static * *(..)) && @annotation(postAnnotation)")
    public <Result> Result handleRestPost(final ProceedingJoinPoint joinPoint, final RestPost postAnnotation) {
        final MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        final String url = buildUrl(postAnnotation.path(), signature.getDeclaringType());
        final String[] parameterNames = signature.getParameterNames();
        final Object[] args = joinPoint.getArgs();
        // Offset 1 skips the body argument.
        final Map<String, Object> urlVariables = buildUrlVariables(parameterNames, args, 1);
        try {
            // A method with no parameters posts a null body.
            final Object body = (args.length > 0) ? args[0] : null;
            @SuppressWarnings("unchecked") final Class<Result> returnClass = (Class<Result>) signature.getReturnType();
            final HttpHeaders headers = new HttpHeaders();
            // Asks the server to close the connection after the response; PUT and DELETE requests
            // do not set this header.
            headers.set("Connection", "Close");
            final HttpEntity<Object> request = new HttpEntity<Object>(body, headers);
            return (urlVariables == null) ? restClient.postForObject(new URI(url), request, returnClass) : restClient.postForObject(url, request, returnClass, urlVariables);
        } catch (final RestClientException e) {
            throw exceptionTranslator.translate(e);
        } catch (final URISyntaxException e) {
            throw new SystemException(e);
        }
    }

    /**
     * PUT returns nothing, so the declared return type is not read.
     */
    @Around("execution(!private !static * *(..)) && @annotation(putAnnotation)")
    public void handleRestPut(final ProceedingJoinPoint joinPoint, final RestPut putAnnotation) {
        final MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        final String url = buildUrl(putAnnotation.path(), signature.getDeclaringType());
        final String[] parameterNames = signature.getParameterNames();
        final Object[] args = joinPoint.getArgs();
        final Map<String, Object> urlVariables = buildUrlVariables(parameterNames, args, 1);
        try {
            final Object body = (args.length > 0) ? args[0] : null;
            // No extra headers are set here, unlike POST.
            final HttpEntity<Object> request = new HttpEntity<Object>(body);
            if (urlVariables == null) {
                restClient.put(new URI(url), request);
            } else {
                restClient.put(url, request, urlVariables);
            }
        } catch (final RestClientException e) {
            throw exceptionTranslator.translate(e);
        } catch (final URISyntaxException e) {
            throw new SystemException(e);
        }
    }

    /**
     * Like GET, this uses offset 0 and sends no body.
     */
    @Around("execution(!private !static * *(..)) && @annotation(deleteAnnotation)")
    public void handleRestDelete(final ProceedingJoinPoint joinPoint, final RestDelete deleteAnnotation) {
        final MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        final String url = buildUrl(deleteAnnotation.path(), signature.getDeclaringType());
        final String[] parameterNames = signature.getParameterNames();
        final Object[] args = joinPoint.getArgs();
        final Map<String, Object> urlVariables = buildUrlVariables(parameterNames, args, 0);
        try {
            if (urlVariables == null) {
                restClient.delete(new URI(url));
            } else {
                restClient.delete(url, urlVariables);
            }
        } catch (final RestClientException e) {
            throw exceptionTranslator.translate(e);
        } catch (final URISyntaxException e) {
            throw new SystemException(e);
        }
    }

    /**
     * Returns null when there are no arguments from offset onwards, which selects the unexpanded
     * URI form. If the argument at offset is a Map, that map is used directly and the remaining
     * arguments are ignored. Otherwise each parameter from offset onwards is mapped by name to its
     * argument, including null values.
     */
    private Map<String, Object> buildUrlVariables(final String[] parameterNames, final Object[] args, final int offset) {
        final Map<String, Object> urlVariables;
        // set url variables by argument type
        if ((args == null) || (args.length <= offset)) {
            urlVariables = null;
        } else if (args[offset] instanceof Map) {
            @SuppressWarnings("unchecked") final Map<String, Object> tempMap = (Map<String, Object>) args[offset];
            urlVariables = tempMap;
        } else {
            urlVariables = new HashMap<String, Object>();
            // Iterates by parameterNames length and assumes args has the same length, as both
            // describe the same method.
            for (int index = offset; index < parameterNames.length; index++) {
                urlVariables.put(parameterNames[index], args[index]);
            }
        }
        return urlVariables;
    }

    private String buildUrl(final String methodPath, final Class<?> declareClass) {
        String url = methodPath;

        // set url if declare class has annotation
        final Rest classLevelAnnotation = declareClass.getAnnotation(Rest.class);
        if (classLevelAnnotation != null) {
            // Only positive ids are looked up, so the default of -1 (and also 0) adds no resource
            // prefix.
            String prefix = (classLevelAnnotation.pathResId() > 0) ? resources.getString(classLevelAnnotation.pathResId()) : "";
            prefix += classLevelAnnotation.path();
            url = prefix + url;
        }
        return url;
    }
}
