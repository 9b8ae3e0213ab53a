package velvinor.core.business.daosupport;

/**
 * 持久层管理接口
 * 
 */
public interface PersistenceManager {

}
