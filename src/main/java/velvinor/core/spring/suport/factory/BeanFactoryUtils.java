/*
 * Static holder that lets any code reach the Spring bean factory. Spring calls setBeanFactory when
 * this bean is created, and the factory is stored in a static field that getBean and
 * getBeanFactory read. If several instances are created, the last one overwrites the field.
 * Lookups made before any instance exists fail.
 */
package velvinor.core.spring.suport.factory;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.access.BootstrapException;

public class BeanFactoryUtils implements BeanFactoryAware {

	private static BeanFactory FACTORY;

	public void setBeanFactory(BeanFactory factory) throws BeansException {
		BeanFactoryUtils.FACTORY = factory;

	}

	@SuppressWarnings("unchecked")
	public static <T> T getBean(String beanName) throws BeansException {

		// Fails fast with a BootstrapException rather than a NullPointerException when called
		// before Spring has set the factory.
		if (FACTORY == null) {
			throw new BootstrapException(
					"spring factroy do not initialization, please check you "
							+ BeanFactoryUtils.class.getSimpleName() + " config");
		}

		// The cast is unchecked, so a wrong target type only surfaces as a ClassCastException at
		// the caller's assignment.
		return (T) FACTORY.getBean(beanName);
		
	}

	public static BeanFactory getBeanFactory() {
		return BeanFactoryUtils.FACTORY;
	}
}
