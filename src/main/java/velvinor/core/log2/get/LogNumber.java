package velvinor.core.log2.get;

/**
 * <p>
 * 此类为日志号码。
 * </p>
 *
 */
public interface LogNumber {
    /**
     * 获取日志号
     *
     * @return 日志号
     */
    public String getLogNumber();
}
