/*
 * Stand-in for the MagicWindow deep-link SDK (not served): marks an activity with the deep-link
 * keys it opens for. Kept at run time, as the app reads it by reflection.
 */
package com.zxinsight.mlink.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MLinkRouter {

    String[] keys();
}
