/*
 * Implements the iBATIS-backed persistence manager on top of Spring's SqlMapClientTemplate and
 * adds an optional row cap and page-based queries. When maxRowCount is not -1, unpaged finds first
 * call checkMaxRowCount. That method rewrites the mapped statement's rendered SQL into a count
 * query through countTotalRow, prepareCountSQL and prepareCommonCountSQL, and throws
 * LimitRecordsException if the count is over the cap. Paged finds fetch one page by offset and
 * then fill in total row and page counts through preparePageInfo. The autoPageFind methods choose
 * between the two paths depending on whether a PageInfo is held in the per-thread ThreadContext.
 */
package velvinor.core.business.daosupport;

import com.ibatis.sqlmap.client.SqlMapSession;
import com.ibatis.sqlmap.engine.impl.ExtendedSqlMapClient;
import com.ibatis.sqlmap.engine.impl.SqlMapClientImpl;
import com.ibatis.sqlmap.engine.mapping.sql.dynamic.DynamicSql;
import com.ibatis.sqlmap.engine.mapping.sql.simple.SimpleDynamicSql;
import com.ibatis.sqlmap.engine.mapping.sql.stat.StaticSql;
import com.ibatis.sqlmap.engine.mapping.statement.MappedStatement;
import com.ibatis.sqlmap.engine.scope.SessionScope;
import com.ibatis.sqlmap.engine.scope.StatementScope;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.LogFactory;
import org.springframework.dao.DataAccessResourceFailureException;
import org.springframework.jdbc.BadSqlGrammarException;
import org.springframework.jdbc.support.JdbcUtils;
import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

import velvinor.core.PTX_Constant;
import velvinor.core.business.daosupport.exception.LimitRecordsException;
import velvinor.core.business.daosupport.page.Page;
import velvinor.core.business.daosupport.page.PageInfo;
import velvinor.core.context.ThreadContext;

public class IBatisPersistenceManagerImpl extends SqlMapClientDaoSupport implements IBatisPersistenceManager {

	@SuppressWarnings("unchecked")
	@Override
	public int delete(String statementName) {
		return getSqlMapClientTemplate().delete(statementName);
	}

	@SuppressWarnings("unchecked")
	@Override
	public int delete(String statementName, Object parameterObject) {
		return getSqlMapClientTemplate().delete(statementName, parameterObject);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void delete(String statementName, Object parameterObject, int requiredRowsAffected) {
		// The template compares the affected row count with requiredRowsAffected and throws when
		// they differ, so no count is returned here.
		getSqlMapClientTemplate().delete(statementName, parameterObject, requiredRowsAffected);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T load(String statementName) {
		return (T) getSqlMapClientTemplate().queryForObject(statementName);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T load(String statementName, Object parameterObject) {
		return (T) getSqlMapClientTemplate().queryForObject(statementName, parameterObject);
	}
	
	@SuppressWarnings("unchecked")
    @Override
	public <T> List<T> find(String statementName) {
		// When a cap is set, a separate count query runs before the real one, so a capped find
		// makes two round trips.
		this.checkMaxRowCount(statementName, null);
		return getSqlMapClientTemplate().queryForList(statementName);
	}

	@SuppressWarnings("unchecked")
    @Override
	public <T> List<T> find(String statementName, Object parameterObject) {
		this.checkMaxRowCount(statementName, parameterObject);
		return getSqlMapClientTemplate().queryForList(statementName, parameterObject);
	}

	@SuppressWarnings("unchecked")
	@Override
    public <T> List<T> find(String statementName, Object parameterObject, int start, int size) {
		// A size within the cap already bounds the result, so the count is only needed when size
		// is negative or larger than the cap. With the cap at -1 any non-negative size passes this
		// test, but checkMaxRowCount then returns at once.
		if (size < 0 || size > getMaxRowCount()) {
			this.checkMaxRowCount(statementName, parameterObject);
		}
        return getSqlMapClientTemplate().queryForList(statementName, parameterObject, start, size);
    }
	
	@SuppressWarnings("unchecked")
	@Override
    public <T> List<T> find(String statementName, int start, int size) {
		if (size < 0 || size > getMaxRowCount()) {
			this.checkMaxRowCount(statementName, null);
		}
        return getSqlMapClientTemplate().queryForList(statementName,  start, size);
    }
	

	@SuppressWarnings("unchecked")
	@Override
	public int update(String statementName) {
		return getSqlMapClientTemplate().update(statementName);
	}

	@SuppressWarnings("unchecked")
	@Override
	public int update(String statementName, Object parameterObject) {
		return getSqlMapClientTemplate().update(statementName, parameterObject);
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object insert(String statementName) {
		return getSqlMapClientTemplate().insert(statementName);
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object insert(String statementName, Object parameterObject) {
		return getSqlMapClientTemplate().insert(statementName, parameterObject);
	}

	@Override
    public <T> Page<T> find(String statementName, PageInfo pageInfo) {
        // Only the page size is compared with the cap here, so no count query runs before the page
        // is fetched.
        checkMaxRowCount(pageInfo.getRowsOfPage());
        Page<T> result = new Page<T>();
        // Page numbers are zero-based: the offset is currentPageNum times rowsOfPage, so page 2 at
        // 10 rows per page skips 20 rows and returns up to 10.
        List<T> data = getSqlMapClientTemplate().queryForList(statementName, pageInfo.getCurrentPageNum() * pageInfo.getRowsOfPage(), pageInfo.getRowsOfPage());
        result.setData(data);
        // Totals are computed after the data fetch from the same statement, with no parameter
        // object in this overload.
        preparePageInfo(statementName, null, pageInfo, result);
        return result;
    }

    @Override
    public <T> Page<T> find(String statementName, Object parameterObject, PageInfo pageInfo) {
        checkMaxRowCount(pageInfo.getRowsOfPage());
        Page<T> result = new Page<T>();
        List<T> data = getSqlMapClientTemplate().queryForList(statementName, parameterObject, pageInfo.getCurrentPageNum() * pageInfo.getRowsOfPage(), pageInfo.getRowsOfPage());
        result.setData(data);
        preparePageInfo(statementName, parameterObject, pageInfo, result);
        return result;
    }
    
    
    @SuppressWarnings("unchecked")
	@Override
	public <T> List<T> autoPageFind(String statementName, Object parameterObject) {

		// A PageInfo in the thread context switches the call to paged mode; without one the full
		// result is returned, subject to the row cap.
		PageInfo info = (PageInfo) ThreadContext.getContext().getAttribute(
        PTX_Constant.PAGEINFO);
		Page<T> result=null;
		if (info == null) {
			result = new Page<T>();
			List data = find(statementName, parameterObject);
			result.setData(data);
		} else {
			LogFactory.getLog(getClass()).info("本次查询(" + statementName
					+ ")使用了自动分页查询方式。请注意！");
			result = find(statementName, parameterObject, info);
			// Stores the page info with its freshly computed totals back into the thread context,
			// where later code on the same thread can read them, since only the list is returned.
			ThreadContext.getContext().setAttribute(PTX_Constant.PAGEINFO,
					result.getPageInfo());
		}
		return result.getData();
	}
	  
	@SuppressWarnings("unchecked")
	@Override
	public <T> List<T> autoPageFind(String statementName) {

		PageInfo info = (PageInfo) ThreadContext.getContext().getAttribute(
				PTX_Constant.PAGEINFO);
		Page<T> result=null;
		if (info == null) {
			result = new Page<T>();
			List data = find(statementName);
			result.setData(data);
		} else {
			com.ibatis.common.logging.LogFactory.getLog(getClass()).debug("本次查询(" + statementName + ")使用了分页查询方式。请注意！");
			result = find(statementName, info);
			ThreadContext.getContext().setAttribute(PTX_Constant.PAGEINFO,
					result.getPageInfo());
		}
		return result.getData();
	}

    /**
     * Totals are recalculated when countOfEverytime is set or when both totals are still zero, so
     * a PageInfo reused across pages is counted once. The page count is the ceiling of rows over
     * page size: 25 rows at 10 per page gives 25 % 10 = 5 > 0, so 2 + 1 = 3 pages.
     */
    private <T> void preparePageInfo(String statementName, Object parameterObject, PageInfo pageInfo, Page<T> result) {
        result.setPageInfo(pageInfo);
        if (pageInfo.isCountOfEverytime()
                || (pageInfo.getTotalPageCount() == 0 && pageInfo.getTotalRowCount() == 0)) {
            int count = countTotalRow(statementName, parameterObject);
            result.getPageInfo().setTotalRowCount(count);

            if (count % pageInfo.getRowsOfPage() > 0) {
                result.getPageInfo().setTotalPageCount(count / pageInfo.getRowsOfPage() + 1);
            } else {
                result.getPageInfo().setTotalPageCount(count / pageInfo.getRowsOfPage());
            }
        }
    }

    /**
     * Renders the mapped statement's SQL for the parameter object in a fresh session and statement
     * scope, rewrites it to a count query and runs it on plain JDBC. Returns 0 without querying
     * when the client is not a SqlMapClientImpl.
     */
    private int countTotalRow(String statementName, Object parameterObject) {
        if (!(getSqlMapClientTemplate().getSqlMapClient() instanceof SqlMapClientImpl)) return 0;
        SqlMapClientImpl sqlMapClient = (SqlMapClientImpl) getSqlMapClientTemplate().getSqlMapClient();
        MappedStatement mappedStatement = sqlMapClient.getMappedStatement(statementName);
        SessionScope sessionScope = new SessionScope();
        StatementScope statementScope = new StatementScope(sessionScope);
        statementScope.setStatement(mappedStatement);

        // 得到动态生成的要执行的Sql
        String sql = mappedStatement.getSql().getSql(statementScope, parameterObject);

        // 准备参数映射
        if (mappedStatement.getSql() instanceof DynamicSql) {
            // The dynamic parameter map is read from the scope after getSql has rendered the SQL;
            // static and simple dynamic SQL use the statement's declared map.
            statementScope.setParameterMap(statementScope.getDynamicParameterMap());
        } else if (mappedStatement.getSql() instanceof StaticSql) {
            statementScope.setParameterMap(mappedStatement.getParameterMap());
        } else if (mappedStatement.getSql() instanceof SimpleDynamicSql) {
            statementScope.setParameterMap(mappedStatement.getParameterMap());
        }

        String countSql = prepareCountSQL(sql);

        // 申请数据库连接
        Connection con = null;
        // Records whether the connection belongs to the session, because only a connection fetched
        // from the data source here is closed in finally.
        boolean hasCurrentConnection = true;
        SqlMapSession session = sqlMapClient.openSession();
        PreparedStatement stat = null;
        ResultSet rs = null;

        try {
            con = session.getCurrentConnection();
            if (con == null) {
                con = sqlMapClient.getDataSource().getConnection();
                hasCurrentConnection = false;
            }
            stat = con.prepareStatement(countSql);
            // 设置条件参数
            if (parameterObject != null) {
                Object[] params = statementScope.getParameterMap().getParameterObjectValues(statementScope,
                        parameterObject);
                statementScope.getParameterMap().setParameters(statementScope, stat, params);
            }
            stat.execute();
            rs = stat.getResultSet();
            int result = 0;
            // Sums the rowcou column over all rows; each query built by prepareCountSQL selects a
            // single aggregate row.
            while (rs.next()) {
                result += rs.getInt("rowcou");
            }
            return result;
        } catch (SQLException ex) {
            // Any JDBC failure, while preparing, binding or executing, is reported as
            // BadSqlGrammarException carrying the count SQL.
            throw new BadSqlGrammarException("count rows", countSql, ex);
        }
        finally {
            // 关闭结果集、语句与数据库连接
            JdbcUtils.closeResultSet(rs);
            JdbcUtils.closeStatement(stat);
            session.close();
            try {
                if (con != null && !hasCurrentConnection) {
                    con.close();
                }
            } catch (SQLException ex) {
                throw new DataAccessResourceFailureException("can not close connection", ex);
            }
        }
    }

    /**
     * Normalises the SQL so that keywords can be found as space-delimited words. A leading space
     * lets the first SELECT match, tabs become spaces and parentheses are padded. Everything from
     * the last ORDER onward is dropped, because ordering does not change a count.
     */
    private String prepareCountSQL(String sql) {

        sql = " " + sql;

        sql = sql.replace("\t", "    ");
        sql = sql.replace("(", " ( ");
        sql = sql.replace(")", " ) ");

        int index = sql.toUpperCase().lastIndexOf(" ORDER ");
        if (index != -1) sql = sql.substring(0, index);

        // UNION, GROUP or DISTINCT affect how many rows come back, so the whole query is wrapped
        // as a subquery and its rows are counted. Otherwise the outer select list is replaced
        // directly.
        if (sql.toUpperCase().indexOf(" UNION ") != -1
                || sql.toUpperCase().indexOf(" GROUP ") != -1
                || sql.toUpperCase().indexOf(" DISTINCT ") != -1) {
            // sql中存在union、group或distinct，则将sql整体作为一个子查询，然后求子查询的行数

            String result = "SELECT COUNT(*) AS rowcou FROM (" + sql + ") AS TMP";
            com.ibatis.common.logging.LogFactory.getLog(getClass()).debug(result);
            return result;
        } else {
            return prepareCommonCountSQL(sql);
        }
    }

    /**
     * Replaces the outer select list with COUNT(*) by locating the FROM that belongs to the first
     * SELECT. For example, ' select a, ( select max ( b ) from u ) from t ' becomes SELECT
     * COUNT(*) AS rowcou followed by ' from t '. Throws BadSqlGrammarException when no SELECT or
     * matching FROM is found.
     */
    private String prepareCommonCountSQL(String sql) {
        String result = "";
        int openSelects = 0;

        int selectIndex = sql.toUpperCase().indexOf(" SELECT ");
        if (selectIndex != -1) {
            openSelects++;
        } else {
            throw new BadSqlGrammarException("count rows", sql, new SQLException("unsupported sql"));
        }

        int index = sql.toUpperCase().indexOf(" FROM ");

        selectIndex = sql.toUpperCase().indexOf(" SELECT ", selectIndex + 1);

        boolean hasTop = false;
        String topStr = null;
        int topIndex = sql.toUpperCase().indexOf(" TOP ");
        // A TOP counts only if it comes before both the first FROM and any second SELECT, so a TOP
        // inside a subquery is ignored.
        if (topIndex != -1 && (selectIndex == -1 || topIndex < selectIndex) && topIndex < index) {
            // 存在top，且在第一个from之前，则说明不是子句中的top
            hasTop = true;

            // topStr is the text between 'TOP ' and the next space, with the loop stepping past
            // runs of adjacent spaces; for ' select top 10 a from t' it is '10'.
            int tempIndex = sql.toUpperCase().indexOf(" ", topIndex + " TOP ".length() + 1);
            for (int tempIndex2 = topIndex + " TOP ".length(); tempIndex == tempIndex2 + 1;) {
                tempIndex2 = tempIndex;
                tempIndex = sql.toUpperCase().indexOf(" ", tempIndex + 1);
            }

            topStr = sql.toUpperCase().substring(topIndex + " TOP ".length(), tempIndex).trim();
        }

        // Walks SELECT and FROM positions in order: each SELECT starting before the current FROM
        // opens a nesting level, and each FROM reached closes one. In the subquery example the
        // first FROM belongs to the inner SELECT, so index moves on to ' from t'.
        while (openSelects != 0) {
            if (selectIndex != -1 && (selectIndex < index)) {
                openSelects++;
                selectIndex = sql.toUpperCase().indexOf(" SELECT ", selectIndex + 1);
            } else {
                openSelects--;
                if (openSelects != 0) index = sql.toUpperCase().indexOf(" FROM ", index + 1);
            }
        }

        if (index != -1) {
            result = sql.substring(index);

            if(hasTop) {
                // With a TOP, the count is the smaller of the TOP value and the real row count,
                // which are combined through a union and reduced with min.
                result = " select min(rowcou) AS rowcou from ( select " + topStr + "  AS rowcou " + "union select COUNT(*) AS rowcou " + result + ") AS TMP ";
            } else {
                result = "SELECT COUNT(*) AS rowcou " + result;
            }
            com.ibatis.common.logging.LogFactory.getLog(getClass()).debug(result);
            return result;
        } else {
            throw new BadSqlGrammarException("count rows", sql, new SQLException("unsupported sql"));
        }

    }

    /**
     * A cap of -1 means no limit, so the count query runs only when a cap is set.
     */
    private void checkMaxRowCount(String statementName, Object parameterObject) {
        if(getMaxRowCount() != -1) {
            int count = countTotalRow(statementName,  parameterObject);
            checkMaxRowCount(count);
        }
    }

    private void checkMaxRowCount(int size) {
        if(getMaxRowCount() != -1 ) {
            if(size > getMaxRowCount()) {
                throw new LimitRecordsException("本次查询数据条数为：" + size + "，超过设定最大返回条数(" + getMaxRowCount() + ")，请重新查询！");
            }
        }
    }

    private int maxRowCount = -1;
    @Override
    public int getMaxRowCount() {
        return maxRowCount;
    }

    @Override
    public void setMaxRowCount(int maxRowCount) {
        // Values below -1 are rejected; -1 turns the cap off, and 0 is accepted and then rejects
        // any result that has rows.
        if(maxRowCount < -1) {
            throw new IllegalArgumentException("must greater than is equal to -1");
        }
        this.maxRowCount = maxRowCount;
    }

    /**
     * Only the first mapped statement name is inspected, and a dot in it is taken to mean names
     * are namespaced. No registered statements, or a client that is not an ExtendedSqlMapClient,
     * gives false.
     */
    @Override
    public boolean useStatementNamespaces() {
        boolean result = false;
        if(this.getSqlMapClient() instanceof ExtendedSqlMapClient) {
            ExtendedSqlMapClient client = (ExtendedSqlMapClient) this.getSqlMapClient();
            Iterator<String> it = client.getDelegate().getMappedStatementNames();
            if (it.hasNext()) {
                String name = it.next();
                if (name.indexOf(".") != -1) {
                    result = true;
                }
            }
        }
        return result;
    }
}
