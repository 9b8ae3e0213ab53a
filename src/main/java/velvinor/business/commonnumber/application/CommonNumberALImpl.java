/*
 * Hands out the next value of a named counter. In a new transaction it locks the row through the
 * DAO, reads it, increases it, writes the new current number back and returns it formatted.
 */
package velvinor.business.commonnumber.application;

import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

import velvinor.business.commonnumber.dao.CommonNumberDAO;
import velvinor.business.commonnumber.domain.CommonNumber;
import velvinor.business.commonnumber.exception.CommonNumberException;
import velvinor.core.business.daosupport.exception.PersistenceException;

public class CommonNumberALImpl implements CommonNumberAL {
	private CommonNumberDAO dao;

	/**
	 * REQUIRES_NEW commits or rolls back the increment apart from any caller's transaction;
	 * CommonNumberException and PersistenceException roll it back.
	 */
	@Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = { CommonNumberException.class, PersistenceException.class })
	public String getCommonNumber(String name) throws CommonNumberException {
		// The lock is taken before the read, so a second caller cannot read the same current
		// number until this transaction ends.
		dao.lockCommonNumber(name);
		CommonNumber number = dao.getCommonNumberByName(name);
		// A missing row, or one whose name differs from the argument, ends in
		// CommonNumberException.
		if (null != number && name.equals(number.getName())) {
			number.increase();
			dao.updateCommonNumberByName(number);
			return number.getFormatCurrentNumber();
		} else
			throw new CommonNumberException(name + " can not find");
	}

	public CommonNumberDAO getCommonNumberDAO() {
		return dao;
	}

	public void setCommonNumberDAO(CommonNumberDAO dao) {
		this.dao = dao;
	}
}
