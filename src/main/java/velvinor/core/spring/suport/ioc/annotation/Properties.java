/*
 * Annotation grouping an array of Property entries.
 */
package velvinor.core.spring.suport.ioc.annotation;

public @interface Properties {

	Property[] value();
}
