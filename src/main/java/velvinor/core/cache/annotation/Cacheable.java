/*
 * Runtime-retained method annotation that marks a method for caching; mode is mandatory, and node
 * may give an explicit slash-separated cache node path.
 */
package velvinor.core.cache.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import velvinor.core.cache.CacheMode;

@Target({ElementType.METHOD})
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Cacheable {
    
    /**
     * <p>Description: 必须填写模式</p>
     * @return 返回缓存操作模式
     */
    CacheMode mode();
    
    /**
     * <p>Description: 显式指定缓存node</p>
     * @return 返回cache node的树形结构，以/分隔，如/ptx/user/login
     */
    String node() default "";

    
}
