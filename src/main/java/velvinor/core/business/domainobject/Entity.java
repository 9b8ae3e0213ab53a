package velvinor.core.business.domainobject;

/**
 * 领域实体接口，每个实体都有标识
 * 
 * @param <ID>
 *            标识的类型
 */
public interface Entity<ID> {

	/**
	 * @return 实体的标识
	 */
	ID getId();
}
