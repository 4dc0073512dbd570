/*
 * Tests one pool directly: running SQL through the connection wrapper, the order in which released
 * connections are handed out again, and replacement of connections held for too long.
 */
package mivotia.base.banco.pool;

import static org.junit.Assert.*;

import mivotia.base.config.GSWConfig;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Before;
import org.junit.Test;

public class GSWPoolTest {

	private static final String DRIVER = "org.h2.Driver";
	private static final String URL = "jdbc:h2:mem:gsw;DB_CLOSE_DELAY=-1";

	@Before
	public void contexto() {
		GSWConfig.setContextPath(".");
	}

	@Test
	public void conexaoExecutaSql() throws Exception {
		GSWPool pool = new GSWPool("sa", "", DRIVER, URL, 1);
		GSWConnection conexao = pool.getConnection();
		conexao.getStatement().execute("create table pessoa (id int, nome varchar(20))");
		PreparedStatement stmt = conexao.preparedStatement("insert into pessoa values (?, ?)");
		stmt.setInt(1, 7);
		stmt.setString(2, "Maria");
		assertEquals(1, stmt.executeUpdate());
		// returnConnectionEncapsuled exposes the underlying JDBC connection, which sees the row
		// inserted through the wrapper.
		stmt = conexao.returnConnectionEncapsuled().prepareStatement("select nome from pessoa where id = ?");
		stmt.setInt(1, 7);
		ResultSet result = stmt.executeQuery();
		assertTrue(result.next());
		assertEquals("Maria", result.getString(1));
		pool.releaseConnection(conexao);
	}

	@Test
	public void primeiroAEntrarPrimeiroASairEReposicao() throws Exception {
		GSWPool pool = new GSWPool("sa", "", DRIVER, URL, 2);
		GSWConnection primeira = pool.getConnection();
		GSWConnection segunda = pool.getConnection();
		assertNotSame(primeira, segunda);
		assertNull(pool.getConnection());
		pool.releaseConnection(segunda);
		pool.releaseConnection(primeira);
		// Released in the order segunda, primeira, they come back in that order: the first
		// connection released is the first reused.
		assertSame(segunda, pool.getConnection());
		assertSame(primeira, pool.getConnection());
		assertNull(pool.getConnection());

		// After just over ten seconds with both connections still held, the pool hands out two new
		// connections instead of null.
		Thread.sleep(10100);
		GSWConnection nova = pool.getConnection();
		assertNotNull(nova);
		assertNotSame(primeira, nova);
		assertNotSame(segunda, nova);
		GSWConnection outra = pool.getConnection();
		assertNotNull(outra);
		assertNull(pool.getConnection());

		pool.releaseConnection(primeira);
		pool.releaseConnection(segunda);
		pool.releaseConnection(nova);
		pool.releaseConnection(outra);
		// Releasing four connections into a pool sized 2 keeps only two. The surplus connection,
		// outra, ends up closed. `pool` is readable because the test shares the package.
		assertEquals(2, pool.pool.size());
		assertTrue(outra.returnConnectionEncapsuled().isClosed());
	}
}
