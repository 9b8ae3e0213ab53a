/*
 * Annotation pairing a property name with an Inject. Its target limits it to annotation types, and
 * it serves as elements of Properties.value.
 */
package velvinor.core.spring.suport.ioc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.ANNOTATION_TYPE)
public @interface Property {
	String name();
	Inject inject();
}
