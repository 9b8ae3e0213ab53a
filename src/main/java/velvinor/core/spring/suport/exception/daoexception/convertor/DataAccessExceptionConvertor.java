/*
 * AspectJ advice that catches DataAccessExceptions thrown from any PersistenceManager target and
 * rethrows them as PersistenceExceptions with a localized message. The locale mode decides where
 * the locale comes from: the thread context attribute or the JVM default. The message is then read
 * from a resource bundle, keyed by the simple name of the exception class that matched. The
 * Ordered value sets where this advice runs relative to other aspects.
 */
package velvinor.core.spring.suport.exception.daoexception.convertor;

import java.util.Locale;
import java.util.ResourceBundle;

import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.springframework.core.Ordered;
import org.springframework.dao.CleanupFailureDataAccessException;
import org.springframework.dao.ConcurrencyFailureException;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataAccessResourceFailureException;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.dao.DataRetrievalFailureException;
import org.springframework.dao.InvalidDataAccessApiUsageException;
import org.springframework.dao.InvalidDataAccessResourceUsageException;
import org.springframework.dao.PermissionDeniedDataAccessException;
import org.springframework.dao.UncategorizedDataAccessException;
import org.springframework.jdbc.datasource.lookup.DataSourceLookupFailureException;

import velvinor.core.PTX_Constant;
import velvinor.core.business.daosupport.exception.LimitRecordsException;
import velvinor.core.business.daosupport.exception.PersistenceException;
import velvinor.core.context.ThreadContext;
import velvinor.core.i18n.LocaleMode;
import velvinor.core.i18n.exception.UnKnownLocaleModeException;

@Aspect
public class DataAccessExceptionConvertor implements Ordered, LocaleMode {

	/**
	 * Aspect precedence reported to Spring through getOrder; it stays 0 until set.
	 */
	private int order;

	public void setOrder(int order) {
		this.order = order;
	}

	public int getOrder() {
		return this.order;
	}

	/**
	 * Starts at DEFAULT; only the CONTEXT mode reads the locale from the thread context, and every
	 * other mode uses the JVM default.
	 */
	private String localeMode = DEFAULT;

	public String getLocaleMode() {
		return this.localeMode;
	}

	public void setLocaleMode(String localeMode)
			throws UnKnownLocaleModeException {
		// Rejects any value other than CONTEXT or SYSTEM, including null, and leaves the current
		// mode unchanged when it throws.
		if (!CONTEXT.equals(localeMode) && !SYSTEM.equals(localeMode)) {
			throw new UnKnownLocaleModeException();
		}

		this.localeMode = localeMode;
	}

	/**
	 * Matches join points whose target object is a PersistenceManager, so every advised method of
	 * such a bean is covered.
	 */
	@Pointcut("target(velvinor.core.business.daosupport.PersistenceManager)")
	private void getPersistenceManagerPointCut() {
	}

	/**
	 * Runs only when the thrown exception is a DataAccessException. It throws a
	 * PersistenceException for each listed subtype; if the exception matches none of them, the
	 * advice returns normally and the original exception keeps propagating unchanged.
	 */
	@AfterThrowing(pointcut = "getPersistenceManagerPointCut()", throwing = "e")
	public void doDataAccessExceptionConvert(DataAccessException e)
			throws PersistenceException {

		Locale locale = null;
		// In CONTEXT mode a missing locale attribute falls back to the JVM default locale.
		if (getLocaleMode().equals(CONTEXT)) {
			locale = (Locale) ThreadContext.getContext().getAttribute(
					PTX_Constant.LOCALE);
			if (locale == null) {
				locale = Locale.getDefault();
			}
		} else {
			locale = Locale.getDefault();
		}

		// The no-fallback control stops the lookup from trying the default locale's bundle. A
		// locale with no matching file therefore resolves only through its own candidates and the
		// base bundle. If none exists, getBundle throws MissingResourceException instead of a
		// PersistenceException.
		ResourceBundle bundle = ResourceBundle
				.getBundle(
						"velvinor.core.spring.suport.exception.daoexception.convertor.DataAccessExceptionMessage",
						locale, ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_DEFAULT));

		// Checks run top to bottom and the first instanceof match wins, so order matters when
		// types are related. The bundle key is the class's simple name; for example, a
		// DataIntegrityViolationException reads the key "DataIntegrityViolationException".
		if (e instanceof CleanupFailureDataAccessException) {
			throw new PersistenceException(bundle
					.getString("CleanupFailureDataAccessException"), e);
		} else if (e instanceof ConcurrencyFailureException) {
			throw new PersistenceException(bundle
					.getString("ConcurrencyFailureException"), e);
		} else if (e instanceof DataAccessResourceFailureException) {
			throw new PersistenceException(bundle
					.getString("DataAccessResourceFailureException"), e);
		} else if (e instanceof DataIntegrityViolationException) {
			throw new PersistenceException(bundle
					.getString("DataIntegrityViolationException"), e);
		} else if (e instanceof DataRetrievalFailureException) {
			throw new PersistenceException(bundle
					.getString("DataRetrievalFailureException"), e);
		} else if (e instanceof DataSourceLookupFailureException) {
			throw new PersistenceException(bundle
					.getString("DataSourceLookupFailureException"), e);
		} else if (e instanceof InvalidDataAccessApiUsageException) {
			throw new PersistenceException(bundle
					.getString("InvalidDataAccessApiUsageException"), e);
		} else if (e instanceof InvalidDataAccessResourceUsageException) {
			throw new PersistenceException(bundle
					.getString("InvalidDataAccessResourceUsageException"), e);
		} else if (e instanceof PermissionDeniedDataAccessException) {
			throw new PersistenceException(bundle
					.getString("PermissionDeniedDataAccessException"), e);
		} else if (e instanceof UncategorizedDataAccessException) {
			throw new PersistenceException(bundle
					.getString("UncategorizedDataAccessException"), e);
		}else if (e instanceof LimitRecordsException){
		    throw new PersistenceException(bundle
                    .getString("LimitRecordsException"), e);
		}
	}
}
