/*
 * Holds the state of one named serial number sequence: its current value, starting value, upper
 * limit, the step added on each advance and the width used for display. The numeric fields are
 * kept as strings and are parsed to long only when increase advances the sequence, while
 * getFormatCurrentNumber zero-pads the current value for output.
 */
package velvinor.business.commonnumber.domain;

import velvinor.business.commonnumber.exception.CommonNumberException;
import velvinor.core.business.domainobject.AbstractEntity;

public class CommonNumber extends AbstractEntity<String> {
	private static final long serialVersionUID = -3949096861570651907L;
	//流水号 当前号
	private String currentNumber;
	//起始号
	private String initialNumber;
	//流水号说明
	private String remark;
	//流水号名称
	private String name;
	//起始号上限
	private String upperLimit;
	//步长
	private int step;
	//代码长度
	private int formatLength;
	
	public String getCurrentNumber() {
		return currentNumber;
	}
	public void setCurrentNumber(String currentNumber) {
		this.currentNumber = currentNumber;
	}
	public void setInitialNumber(String initialNumber) {
		this.initialNumber = initialNumber;
	}
	public String getInitialNumber() {
		return initialNumber;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getRemark() {
		return remark;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setUpperLimit(String upperLimit) {
		this.upperLimit = upperLimit;
	}
	public String getUpperLimit() {
		return upperLimit;
	}
	public int getStep() {
		return step;
	}
	public void setStep(int step) {
		this.step = step;
	}
	public int getFormatLength() {
		return formatLength;
	}
	public void setFormatLength(int formatLength) {
		this.formatLength = formatLength;
	}
	
	/**
	 * Left-pads currentNumber with zeros up to formatLength, so "42" with formatLength 5 gives
	 * "00042"; a value already that long or longer is returned as is, and a null currentNumber
	 * gives an empty string.
	 */
	public String getFormatCurrentNumber()
	{
		StringBuffer result=new StringBuffer(currentNumber==null?"":currentNumber);
		if(currentNumber!=null)
		{
			for(int i=currentNumber.length();i<formatLength;i++)
			{
				result.insert(0, "0");
			}
		}
		return result.toString();
	}
	
	/**
	 * A current value below initialNumber is reset to initialNumber instead of being stepped, so 0
	 * with initial 1 becomes 1; otherwise the step is added unless the sum passes upperLimit, so
	 * current 98, step 5, limit 100 throws. Null or non-numeric fields make parseLong throw
	 * NumberFormatException.
	 */
	public void increase() throws CommonNumberException
	{
		long currentNumber = Long.parseLong(getCurrentNumber());
		long initialNumber=Long.parseLong(getInitialNumber());
		long upperNumber=Long.parseLong(getUpperLimit());
		if(currentNumber<initialNumber)
			setCurrentNumber(String.valueOf(initialNumber));
		else if(currentNumber+getStep()>upperNumber)
			throw new CommonNumberException(this.name+" is upper than max");
		else
			setCurrentNumber(String.valueOf(currentNumber+getStep()));
	}
	
}
