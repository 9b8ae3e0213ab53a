/*
 * Runs a one-shot demo against a Spring context loaded from the classpath. It registers a
 * serial-number configuration under the given name and draws three numbers from it. It then stores
 * a message whose text has a {0} placeholder and prints it filled with the given word, then prints
 * the library version. The context is closed in the finally block whether or not any step throws.
 */
package velvinor.example;

import java.util.Locale;

import org.springframework.context.support.ClassPathXmlApplicationContext;

import velvinor.Velvinor;
import velvinor.business.commonnumber.application.CommonNumberAL;
import velvinor.business.commonnumber.service.CommonNumber;
import velvinor.business.commonnumber.service.CommonNumberConfigService;
import velvinor.business.information.service.Message;
import velvinor.business.information.service.MessageMatchingService;
import velvinor.business.information.service.MessageService;

/**
 * Velvinor example: serial numbers and messages in a Spring application of one's own.
 * <p>
 * Arguments: the serial-number name (default "invoice") and the word to put in the message (default "world").
 */
public class VelvinorExample {

	public static void main(String[] args) throws Exception {
		// Missing arguments fall back to defaults, so the program runs with no arguments at all.
		String name = args.length > 0 ? args[0] : "invoice";
		String word = args.length > 1 ? args[1] : "world";
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("velvinor/example/example-context.xml");
		try {
			CommonNumber config = new CommonNumber();
			config.setName(name);
			config.setInitialNumber("1");
			config.setCurrentNumber("0");
			config.setUpperLimit("99999");
			config.setStep(1);
			config.setFormatLength(5);
			config.setRemark("example serial number");
			// The configuration is inserted before any number is drawn, because the draws below
			// look it up by the same name.
			context.getBean(CommonNumberConfigService.class).insertCommonNumberConfig(config);
			// The bean is looked up by its class-name string, not by type.
			CommonNumberAL numbers = (CommonNumberAL) context.getBean(CommonNumberAL.class.getName());
			for (int i = 0; i < 3; i++) {
				System.out.println(name + " number: " + numbers.getCommonNumber(name));
			}

			Message message = new Message();
			message.setCode("greeting");
			message.setLanguage(Locale.ENGLISH.getLanguage());
			message.setArgumentsMessage("Hello, {0}!");
			context.getBean(MessageService.class).save(message);
			System.out.println("message " + message.getId() + ": "
					+ context.getBean(MessageMatchingService.class).getMessage("greeting", Locale.ENGLISH, word));

			System.out.println("Velvinor " + Velvinor.getInstance().getVersion());
		} finally {
			context.close();
		}
	}
}
