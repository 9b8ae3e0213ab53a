/*
 * Runs one message-service test suite over iBatis and over Hibernate, through Enclosed nested
 * classes that differ only in context. It covers save, find, load, update and delete, and a
 * loadAll paged by a PageInfo in the thread context. It also covers message text lookup through a
 * matching service and a bundle-backed one, with the default locale and inside one transaction.
 */
package velvinor.business.information.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.Locale;

import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

import velvinor.core.business.daosupport.page.PageInfo;
import velvinor.core.context.ThreadContext;

@RunWith(Enclosed.class)
public class MessageServiceTest {

	@ContextConfiguration({ "/velvinor/business/business-context.xml", "/velvinor/business/ibatis-context.xml" })
	public static class OverIBatis extends Base {
	}

	@ContextConfiguration({ "/velvinor/business/business-context.xml", "/velvinor/business/hibernate-context.xml" })
	public static class OverHibernate extends Base {
	}

	@RunWith(SpringJUnit4ClassRunner.class)
	public abstract static class Base {
		@Autowired
		private MessageService service;
		@Autowired
		@Qualifier("messageMatchingService")
		private MessageMatchingService matching;
		@Autowired
		@Qualifier("bundleMessageMatchingService")
		private MessageMatchingService bundleMatching;
		@Autowired
		private PlatformTransactionManager transactionManager;

		private Message save(String code, String language, String text) {
			Message msg = new Message();
			msg.setCode(code);
			msg.setLanguage(language);
			msg.setArgumentsMessage(text);
			service.save(msg);
			// save must write the generated id back into the passed message.
			assertNotNull(msg.getId());
			return msg;
		}

		@Test
		public void saveFindLoadUpdateDeleteLoadAll() {
			Message a = save("m.a", "en", "A");
			Message b = save("m.b", "en", "B {0}");
			assertEquals(a.getId(), service.find("m.a", "en").getId());
			// Lookup is by both code and language, so a missing language gives null.
			assertNull(service.find("m.a", "fr"));

			b.setArgumentsMessage("BB {0}");
			service.update(b);
			assertEquals("BB {0}", service.load(b.getId()).getArgumentsMessage());

			// Takes the current total as a baseline, since the store may already hold other
			// messages.
			int all = service.loadAll().size();
			PageInfo info = new PageInfo();
			info.setRowsOfPage(1);
			// One row per page makes loadAll return 1 message. The totalRowCount stored back must
			// equal the unpaged total.
			ThreadContext.getContext().setAttribute("ptx_pageinfo", info);
			try {
				assertEquals(1, service.loadAll().size());
				assertEquals(all, ((PageInfo) ThreadContext.getContext().getAttribute("ptx_pageinfo")).getTotalRowCount());
			} finally {
				// Removed in finally so later loadAll calls on this thread are not paged.
				ThreadContext.getContext().removeAttribute("ptx_pageinfo");
			}

			service.delete(a);
			service.delete(b);
			assertNull(service.load(a.getId()));
			assertEquals(all - 2, service.loadAll().size());
		}

		@Test
		public void messageTextFromDaoOrBundle() {
			Message en = save("hello", "en", "Hello {0}");
			Message fr = save("hello", "fr", "Bonjour {0}");
			Locale locale = Locale.getDefault();
			try {
				assertEquals("Hello Tom", matching.getMessage("hello", Locale.ENGLISH, "Tom"));
				// An unknown code is expected to give an empty string, not null.
				assertEquals("", matching.getMessage("nosuch", Locale.ENGLISH));
				final String[] inOneTransaction = new String[2];
				// Two lookups in one transaction must each format their own argument; the second
				// must give "Hello Gus", not the first call's result.
				new TransactionTemplate(transactionManager).execute(new TransactionCallbackWithoutResult() {
					protected void doInTransactionWithoutResult(TransactionStatus status) {
						inOneTransaction[0] = matching.getMessage("hello", Locale.ENGLISH, "Fay");
						inOneTransaction[1] = matching.getMessage("hello", Locale.ENGLISH, "Gus");
					}
				});
				assertEquals("Hello Gus", inOneTransaction[1]);
				// The overload without a locale uses the default, here French, so "Bonjour Tom" is
				// expected.
				Locale.setDefault(Locale.FRENCH);
				assertEquals("Bonjour Tom", matching.getMessage("hello", "Tom"));
				// The bundle-backed service formats "greet" with two arguments.
				assertEquals("Salut Tom, 2", bundleMatching.getMessage("greet", Locale.FRENCH, "Tom", "2"));
			} finally {
				// Restores the default locale and deletes both messages even when an assertion
				// fails.
				Locale.setDefault(locale);
				service.delete(en);
				service.delete(fr);
			}
		}
	}
}
