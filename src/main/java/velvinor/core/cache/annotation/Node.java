/*
 * Runtime-retained parameter annotation carrying an integer index and a property name; both
 * attributes have defaults, so it can be applied without any.
 */
package velvinor.core.cache.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>Description: 注解参数node</p>
 */
@Target({ElementType.PARAMETER})
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Node {
    
    public int index() default 0;
    
    public String property() default "";
}
