/*
 * Annotation carrying a scope name, which defaults to "singleton", and a Parent reference.
 */
package velvinor.core.spring.suport.ioc.annotation;

public @interface Bean {
	String scope() default "singleton";
	Parent parent() default @Parent;
}
