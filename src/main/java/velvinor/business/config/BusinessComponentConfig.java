/*
 * Holds a business component's name. Two configs are equal exactly when their names are equal,
 * with two nulls counting as equal, and a null name hashes to 0 to match.
 */
package velvinor.business.config;

/**
 * 业务组件配置信息，以业务逻辑的名字为标识
 */
public class BusinessComponentConfig {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof BusinessComponentConfig)) {
			return false;
		}
		String other = ((BusinessComponentConfig) obj).getName();
		return name == null ? other == null : name.equals(other);
	}

	@Override
	public int hashCode() {
		return name == null ? 0 : name.hashCode();
	}
}
