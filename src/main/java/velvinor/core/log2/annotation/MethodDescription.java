/*
 * Runtime-retained annotation for a method. It carries one required text description, which
 * reflection can read while the program runs.
 */
package velvinor.core.log2.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>MethodDescription</p>
 * <p/>
 * 方法描述。
 * 将描述以放到其可能被日志使用的表达式中。
 * value : 方法的描述信息。
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface MethodDescription {
    String value();
}
