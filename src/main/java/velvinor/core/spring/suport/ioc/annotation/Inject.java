/*
 * Annotation holding a class, which defaults to Class.class, and an externalBean name.
 */
package velvinor.core.spring.suport.ioc.annotation;

public @interface Inject {
	Class<?> value() default Class.class;
    String externalBean() default "";
}
