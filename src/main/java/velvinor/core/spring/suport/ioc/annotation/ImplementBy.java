/*
 * Annotation naming the class given as its required value.
 */
package velvinor.core.spring.suport.ioc.annotation;

public @interface ImplementBy {
	Class<?> value();
}
