/*
 * Common base for value objects that adds only a fixed serialVersionUID to the Pojo type.
 */
package velvinor.core.pojo;

/**
 * 值对象的基类
 */
public abstract class AbstractPojo implements Pojo {

	private static final long serialVersionUID = -6204553145467916218L;
}
