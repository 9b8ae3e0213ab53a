package velvinor.core.business.daosupport;

/**
 * 系统默认的Dao支持接口,所有Dao支持类必须实现该接口的方法
 * 
 */
public interface PtxDaoSupport<T extends PersistenceManager> {

    /**
     * 设置持久化管理器
     */
    public void setPersistanceManager(T pm);

    /**
     * 获取持久化管理器
     */
    public T getPersistanceManager();

}
