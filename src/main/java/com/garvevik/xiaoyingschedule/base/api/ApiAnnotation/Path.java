/*
 * Declares a parameter annotation kept at runtime whose string value must always be supplied,
 * since it has no default.
 */
package com.garvevik.xiaoyingschedule.base.api.ApiAnnotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 对path 字段进行标注，以便于运行时期知道要修改的path字段
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
@Documented
public @interface Path {
	String value();
}
