/*
 * Form-side copy of a serial number configuration with the same properties as the domain
 * CommonNumber, so the service layer can copy values between the two by property name. check
 * validates a filled-in record before it is stored. Equality and hashing depend only on name, so
 * two records with the same name count as the same configuration.
 */
package velvinor.business.commonnumber.service;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

import velvinor.core.pojo.AbstractPojo;

public class CommonNumber extends AbstractPojo{
	private static final long serialVersionUID = 2299060104714163349L;
	private String currentNumber;
	private String initialNumber;
	private String remark;
	private String name;
	private String upperLimit;
	private int step;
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
	 * Fails on any blank string field, on any numeric field that Integer.parseInt rejects
	 * (surrounding spaces or values beyond int range), on negative values, and unless
	 * currentNumber <= initialNumber <= upperLimit; current 1, initial 1, limit 100 passes, while
	 * current 5 with initial 1 fails.
	 */
	public boolean check()
	{
		if(currentNumber==null||currentNumber.trim().equals(""))
			return false;
		if(initialNumber==null||initialNumber.trim().equals(""))
			return false;
		if(name==null||name.trim().equals(""))
			return false;
		if(upperLimit==null||upperLimit.trim().equals(""))
			return false;
		try{
			if(Integer.parseInt(initialNumber)<Integer.parseInt(currentNumber))
				return false;
			if(Integer.parseInt(upperLimit)<Integer.parseInt(currentNumber))
				return false;
			if(Integer.parseInt(upperLimit)<Integer.parseInt(initialNumber))
				return false;
			if(formatLength<0)
				return false;
			if(step<0)
				return false;
			if(Integer.parseInt(initialNumber)<0)
				return false;
			if(Integer.parseInt(upperLimit)<0)
				return false;
			if(Integer.parseInt(currentNumber)<0)
				return false;
		}catch(NumberFormatException e)
		{
			return false;
		}
		return true;
	}
	
	public boolean equals(Object obj) {
		if(this==obj)
			return true;
		if(obj instanceof CommonNumber)
		{
			return new EqualsBuilder().append(name, ((CommonNumber) obj).name).isEquals();
		}else
			return false;
	}
	
	/**
	 * Mixes the class object with name so the hash agrees with equals, which compares name alone.
	 */
	public int hashCode() {
		HashCodeBuilder hashCodeBuilder=new HashCodeBuilder();
		hashCodeBuilder.append(CommonNumber.class).append(name);
		return hashCodeBuilder.toHashCode();
	}
}
