package velvinor.core.pojo;

import java.io.Serializable;

/**
 * 在各层之间传递数据的值对象标记接口
 */
public interface Pojo extends Serializable {
}
