/*
 * Declares a method annotation kept at runtime, so reflection can read its single string value,
 * which callers may omit.
 */
package com.garvevik.xiaoyingschedule.base.api.ApiAnnotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@Documented
public @interface APIPATH {
    String value() default "";
}
