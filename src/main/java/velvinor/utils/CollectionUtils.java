/*
 * Static list helper; the private constructor prevents instances.
 */
package velvinor.utils;

import java.util.Iterator;
import java.util.List;

/**
 * 集合处理工具
 */
public final class CollectionUtils {

	private CollectionUtils() {
	}

	/**
	 * 删除列表中的null元素
	 * 
	 * @param list
	 *            列表
	 */
	public static void clearNullElement(List<?> list) {
		Iterator<?> it = list.iterator();
		while (it.hasNext()) {
			if (it.next() == null) {
				// Removing through the iterator avoids ConcurrentModificationException. The list
				// must support remove, so fixed-size or unmodifiable lists throw.
				it.remove();
			}
		}
	}
}
