/*
 * Runtime-retained annotation for methods and types, carrying two strings that both default to
 * empty.
 */
package com.velletix.asset_yw.itf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Only methods and types accept it.
 */
@Target( { ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface LogMap {
  String value() default "";
  /**
   * 界面上显示的模块
   */
  String module() default "";
}
