/*
 * Runtime-retained annotation for a type. It holds one required text description, which reflection
 * can read while the program runs.
 */
package velvinor.core.log2.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>ClassDescription</p>
 * <p/>
 * 类对象的描述。
 * 将这个类对象的描述以放到其可能被日志使用的表达式中。
 * value : 类对象的描述信息。
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ClassDescription {
    String value();
}
