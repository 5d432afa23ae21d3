/*
 * Qualifier annotation for fields and parameters, kept at runtime so an injector can tell this
 * binding apart from unqualified ones.
 */
package com.welvorix.mocha.core.async;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

@Qualifier
@Target({ ElementType.FIELD, ElementType.PARAMETER })
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface AsyncDialog {

}
