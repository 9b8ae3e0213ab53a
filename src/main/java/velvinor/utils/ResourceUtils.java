/*
 * Static helper that reads the whole content of a Spring resource into a String decoded with a
 * named charset.
 */
package velvinor.utils;

import java.io.IOException;
import java.io.InputStream;

import org.springframework.core.io.Resource;
import org.springframework.util.FileCopyUtils;

/**
 * 资源读取工具
 */
public final class ResourceUtils {

	private ResourceUtils() {
	}

	/**
	 * 按指定字符集读取资源的全部内容
	 * 
	 * @param resource
	 *            资源
	 * @param charSet
	 *            字符集
	 * @return 资源的文本内容
	 */
	public static String read(Resource resource, String charSet) throws IOException {
		InputStream in = resource.getInputStream();
		// FileCopyUtils closes the stream after copying. An unknown charset name raises
		// UnsupportedEncodingException, which is an IOException.
		return new String(FileCopyUtils.copyToByteArray(in), charSet);
	}
}
