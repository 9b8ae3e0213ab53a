/*
 * Wraps a JBoss TreeCache as a CacheManager whose entries live in nodes addressed by an fqn path
 * string, each node holding a key-to-value map. Spring calls afterPropertiesSet to build,
 * configure and start the tree, and calls destroy to stop it. Writes run between begin and commit,
 * which touch a UserTransaction only when autoCommit is on and the lookup found one. Map reads
 * pass through getPageData, which cuts the result to one page when the current thread context
 * carries a PageInfo.
 */
package velvinor.core.cache;

import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.transaction.UserTransaction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.cache.DataNode;
import org.jboss.cache.PropertyConfigurator;
import org.jboss.cache.TreeCache;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Required;
import org.springframework.core.io.Resource;

import velvinor.core.PTX_Constant;
import velvinor.core.business.daosupport.page.PageInfo;
import velvinor.core.cache.exception.CacheException;
import velvinor.core.context.ThreadContext;

public class JbossCacheManager implements InitializingBean, DisposableBean, CacheManager{

    /**
     * Created and started in afterPropertiesSet; every other method relies on that call having run
     * first.
     */
    private TreeCache cache;
    
    private Resource configLocation;
    
    private boolean autoCommit = true;
    
    private Log logger = LogFactory.getLog(getClass());

    /**
     * Stays null when autoCommit is off or the lookup returns nothing, and then begin, commit and
     * rollback do nothing.
     */
    private UserTransaction transaction;

    public boolean isAutoCommit() {
        return autoCommit;
    }

    public void setAutoCommit(boolean autoCommit) {
        this.autoCommit = autoCommit;
    }

    @Required
    public void setConfigLocation(Resource configLocation) {
        this.configLocation = configLocation;
    }
    
    @Override
    public void afterPropertiesSet() throws Exception {
        cache = new TreeCache();
        PropertyConfigurator config = new PropertyConfigurator();
        // The finally block closes the stream even when configure throws.
        InputStream in = configLocation.getInputStream();
        try {
            config.configure(cache, in);
        } finally {
            in.close();
        }
        // createService has to come before startService; destroy undoes them in reverse order.
        cache.createService();
        cache.startService();
        if(autoCommit){
            Properties prop = new Properties();
            // The lookup uses the JBoss Cache context factory named in these properties instead of
            // the default JNDI environment.
            prop.put(Context.INITIAL_CONTEXT_FACTORY, "org.jboss.cache.transaction.DummyContextFactory");
            transaction = (UserTransaction) new InitialContext(prop).lookup("UserTransaction");
            if(null==transaction&&logger.isWarnEnabled()){
                logger.warn("TransactionManager not found, unable to perform auto-commit!");
            }
        }
    }


    public void destroy() throws Exception {
        cache.stopService();
        cache.destroyService();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T>T get(String fqn, Object key) throws CacheException {
        try {
            return (T) cache.get(fqn, key);
        } catch (org.jboss.cache.CacheException e) {
            throw new CacheException(e);
        }
    }

    @Override
    public Map<?, ?> get(String fqn, Collection<?> keys) throws CacheException {
        if(keys!=null){
            Map<Object, Object> result = new HashMap<Object, Object>();
            for(Object key : keys){
                Object value = get(fqn, key);
                if(value!=null){
                    result.put(key, value);
                }
            }
            return getPageData(result);
        }
        return null;
    }
    
    @Override
    public Map<?, ?> get(String fqn) throws CacheException {
        try {
            // A missing node yields null, whereas a node with no entries yields an empty map.
            DataNode node = cache.get(fqn);
            if(node==null){
                return null;
            }
            Map<?, ?> data = node.getData();
            return getPageData(data);
        } catch (org.jboss.cache.CacheException e) {
            throw new CacheException(e);
        }
    }

    /**
     * Without a PageInfo on the thread, the map is returned unchanged. Otherwise the method stores
     * the row and page totals on that PageInfo and returns only the current page, with
     * currentPageNum counted from 0 and positions taken in map iteration order. For example, 25
     * entries at 10 rows per page give 25 % 10 = 5 > 0, so 25 / 10 + 1 = 3 pages, and page 1 keeps
     * positions 10 to 19. rowsOfPage must not be zero, or the modulus throws ArithmeticException.
     */
    private Map<?, ?> getPageData(Map<?, ?> data) {
        PageInfo info = (PageInfo) ThreadContext.getContext().getAttribute(PTX_Constant.PAGEINFO);
        if(info!=null){
            Map<Object, Object> cacheData = null;
            info.setTotalRowCount(data.size());
            
            if(info.getTotalRowCount()%info.getRowsOfPage()>0){
                info.setTotalPageCount(info.getTotalRowCount()/info.getRowsOfPage()+1);
            }else{
                info.setTotalPageCount(info.getTotalRowCount()/info.getRowsOfPage());
            }
            
            cacheData = new HashMap<Object,Object>(info.getRowsOfPage());
            
            int index = 0;
            int start = info.getRowsOfPage()*info.getCurrentPageNum();
            int end = start + info.getRowsOfPage();
            for(Object key : data.keySet()){
                if(index>=start&&index<end){
                    cacheData.put(key, data.get(key));
                }
                index++;
            }
            return cacheData;
        }
        return data;
    }

    @Override
    public void put(String fqn, Object key, Object value) throws CacheException {
        try {
            begin();
            cache.put(fqn, key, value);
            commit();
        } catch (org.jboss.cache.CacheException e) {
            rollback();
            throw new CacheException(e);
        }
    }

    /**
     * A failed commit is followed by a rollback attempt, and then the commit error is thrown. If
     * the rollback also fails, its error is dropped and the commit error is still the one thrown.
     */
    private void commit() {
        if(autoCommit && transaction!=null){
            try {
                transaction.commit();
            } catch (Exception e) {
                try {
                    transaction.rollback();
                } catch (Exception e1) {
                    throw new CacheException(e);
                }
                throw new CacheException(e);
            }
        }
    }

    private void rollback() {
        if(autoCommit && transaction!=null){
            try {
                transaction.rollback();
            } catch (Exception e) {
                // the cache exception that caused the rollback is thrown by the caller
            }
        }
    }

    private void begin() {
        if(autoCommit && transaction!=null){
            try {
                transaction.begin();
            } catch (Exception e) {
                throw new CacheException(e);
            }
        }
    }

    @Override
    public void put(String fqn, Map<?, ?> data) throws CacheException {
        try {
            begin();
            cache.put(fqn, data);
            commit();
        } catch (org.jboss.cache.CacheException e) {
            rollback();
            throw new CacheException(e);
        }
    }

    @Override
    public void remove(String fqn, Object key) throws CacheException {
        begin();
        removeData(fqn, key);
        commit();
    }

    /**
     * Removes one key and then deletes the node once its map is empty. It never begins or commits,
     * so several keys can share the caller's transaction.
     */
    private void removeData(String fqn, Object key) throws CacheException {
        try {
            cache.remove(fqn, key);
            DataNode node = cache.get(fqn);
            if (node != null && node.getData().size() == 0) {
                cache.remove(fqn);
            }
        } catch (org.jboss.cache.CacheException e) {
            rollback();
            throw new CacheException(e);
        }
    }

    @Override
    public void remove(String fqn) throws CacheException {
        try {
            begin();
            cache.remove(fqn);
            commit();
        } catch (org.jboss.cache.CacheException e) {
            rollback();
            throw new CacheException(e);
        }
    }

    @Override
    public void remove(String fqn, Map<?, ?> data) throws CacheException {
        // Only the map's keys are used, so its values have no effect on what is removed.
        if(data==null){
            return;
        }
        remove(fqn, data.keySet());
    }

    @Override
    public void remove(String fqn, Collection<?> keys) throws CacheException {
        if(keys==null){
            return;
        }
        // All keys share one transaction. A failure on any key stops the loop and rolls back the
        // earlier removals of this call, when a transaction is in use.
        begin();
        for(Object key : keys){
            removeData(fqn, key);
        }
        commit();
    }

}
