package br.com.evravo.stubs;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

import org.h2.jdbcx.JdbcDataSource;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.datasource.DelegatingDataSource;
import org.springframework.jdbc.datasource.init.DatabasePopulatorUtils;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

/**
 * Stand-in for the Oracle database (schema DBSM): not Oracle, but H2 in memory,
 * in Oracle mode, with DBSM as the default schema, running the project's
 * schema.sql and then the scripts given (for example demo-data.sql).
 * <ul>
 * <li>Its connections report "Oracle" as the product name, so that
 * detectDatabase() chooses the Oracle SQL the DAOs hold.</li>
 * <li>FCURRENT_DATE and FCURRENT_TIME, Oracle functions that SQLUtils appends
 * without parentheses, are H2 constants here, fixed when the database starts.</li>
 * <li>The stored procedure EXECUTA_FILTROS is the Java method ExecutaFiltros.executar,
 * registered with CREATE ALIAS.</li>
 * <li>VALUE, a column alias in the autocomplete SQL, is not a keyword here, as in Oracle.</li>
 * </ul>
 * Each instance is a new, empty database.
 */
public class OracleH2DataSource extends DelegatingDataSource {

	private static final AtomicInteger databases = new AtomicInteger();
	private static volatile OracleH2DataSource ultimo;

	private static final String FUNCTIONS = "CREATE CONSTANT FCURRENT_DATE VALUE CURRENT_DATE;"
			+ "CREATE CONSTANT FCURRENT_TIME VALUE LOCALTIMESTAMP(0);"
			+ "CREATE ALIAS EXECUTA_FILTROS FOR 'br.com.evravo.stubs.ExecutaFiltros.executar';";

	public OracleH2DataSource(String... scripts) {
		JdbcDataSource h2 = new JdbcDataSource();
		h2.setURL("jdbc:h2:mem:dbsm" + databases.incrementAndGet()
				+ ";MODE=Oracle;NON_KEYWORDS=VALUE;DB_CLOSE_DELAY=-1;INIT=CREATE SCHEMA IF NOT EXISTS DBSM\\;SET SCHEMA DBSM");
		setTargetDataSource(h2);

		ResourceDatabasePopulator populator = new ResourceDatabasePopulator(new ByteArrayResource(FUNCTIONS.getBytes()),
				new ClassPathResource("schema.sql"));
		for (String script : scripts) {
			populator.addScript(new ClassPathResource(script));
		}
		populator.setSqlScriptEncoding("UTF-8");
		DatabasePopulatorUtils.execute(populator, h2);
		ultimo = this;
	}

	/** The stand-in database created last: the one the stand-in of the remote search server reads. */
	public static OracleH2DataSource getUltimo() {
		return ultimo;
	}

	@Override
	public Connection getConnection() throws SQLException {
		return reportingOracle(super.getConnection());
	}

	@Override
	public Connection getConnection(String username, String password) throws SQLException {
		return reportingOracle(super.getConnection(username, password));
	}

	private static Connection reportingOracle(Connection connection) {
		// Only the product name is changed: getDatabaseProductVersion, the driver name and every
		// other metadata call still give H2's answers, where a real Oracle connection reports
		// Oracle's own.
		return proxy(Connection.class, connection, "getMetaData", metaData -> proxy(DatabaseMetaData.class,
				(DatabaseMetaData) metaData, "getDatabaseProductName", name -> "Oracle"));
	}

	/** Proxy of target whose method "name" gives back change(what target gave). */
	private static <T> T proxy(Class<T> type, T target, String name, java.util.function.Function<Object, Object> change) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			Object result = invoke(target, method, args);
			return method.getName().equals(name) ? change.apply(result) : result;
		}));
	}

	private static Object invoke(Object target, Method method, Object[] args) throws Throwable {
		try {
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}
}
