package velvinor.core.cache.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>Description: generator key by analyse value element.key is single key field and value generator is key generator class</p>
 */
@Target({ElementType.METHOD,ElementType.PARAMETER})
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Key {
	
	/**
	 * <p>Description: single key</p>
	 */
	public String value() default "";
	
	/**
	 * <p>Description: multiplicity key</p>
	 */
	public Property[] properties() default {};
	
	/**
	 * <p>Description: key generator class</p>
	 */
	public Class<?> generator() default Class.class;
}
