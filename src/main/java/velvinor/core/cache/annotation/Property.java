package velvinor.core.cache.annotation;

/**
 * <p>Description: 定义参数属性</p>
 */
public @interface Property {
	
	/**
	 * <p>Description: the param key field</p>
	 */
	public String property() default "";
	
	/**
	 * <p>Description: the param key value</p>
	 */
	public String name();
}
