/*
 * Produces a log number, preferring the common-number module and falling back to a random UUID
 * when its bean cannot be obtained from the Spring container. getLogNumber first looks the bean up
 * by its class name, then asks it for the next number under a fixed key and adds a prefix to the
 * result.
 */
package velvinor.core.log2.get;

import java.util.UUID;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeansException;

import velvinor.business.commonnumber.application.CommonNumberAL;
import velvinor.business.commonnumber.exception.CommonNumberException;
import velvinor.core.log2.exception.LogException;
import velvinor.core.spring.suport.factory.BeanFactoryUtils;

/**
 * <p><b>公号生成</b>类</p>
 * <p>
 * 1、如果系统中CommonNumberAL类的实例化对象不存在spring容器，则采取uuid方式生成公號；<br>
 * 2、如果系统中CommonNumberAL类的实例化对象存在spring容器，则由公号编码模块获取公号;<br/>
 * </p>
 *
 * @see CommonNumberAL#getCommonNumber(java.lang.String)
 */
public class CommonLogNumber implements LogNumber {

    private static final Log log = LogFactory.getLog(CommonLogNumber.class);

    /**
     * Key passed to getCommonNumber to choose the number sequence used for logs.
     */
    private static final String NUMBER_NAME = "velvinorLog";

    /**
     * Prefix on numbers from the common-number module; the UUID fallback result carries no prefix.
     */
    private static final String NUMBER_HEAD = "Log";

    //~ Public methods ================================================================================================

    public String getLogNumber() {
        CommonNumberAL commonNumberAL = null;
        try {
            commonNumberAL = (CommonNumberAL) BeanFactoryUtils.getBean(CommonNumberAL.class.getName());

        } catch (BeansException be) {
            if (log.isDebugEnabled()) {
                log.debug("获取CommonNumberAL的bean失败，改用UUID对象。" +
                        "错误信息：" + be.getLocalizedMessage());
            }
            // Used when the bean is absent or fails to load: the result is a bare 36-character
            // UUID string.
            return UUID.randomUUID().toString();
        }

        try {
            return NUMBER_HEAD + commonNumberAL.getCommonNumber(NUMBER_NAME);
        } catch (CommonNumberException cne) {
            // A failure inside the numbering module does not fall back to a UUID; it reaches the
            // caller as a LogException, which must be unchecked since this method declares no
            // throws clause.
            throw new LogException("获取日志号错误： " + cne.getMessage(), cne);
        }
    }
}
