/*
 * Tests the pool manager singleton against an H2 in-memory database: pools loaded from
 * configuration, pools created by call, case-insensitive lookup, the default pool and failures.
 * The singleton lives across tests, so pools created in one test stay registered for the rest.
 * Console output is captured to check what the manager reports.
 */
package mivotia.base.banco;

import static org.junit.Assert.*;

import mivotia.base.banco.pool.GSWConnection;
import mivotia.base.banco.pool.GSWPool;
import mivotia.base.config.GSWConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GSWPoolManagerTest {

	private static final String DRIVER = "org.h2.Driver";
	/**
	 * DB_CLOSE_DELAY=-1 keeps H2's in-memory database alive after its last connection closes, so
	 * every pool sees the same tables.
	 */
	private static final String URL = "jdbc:h2:mem:gsw;DB_CLOSE_DELAY=-1";

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Before
	public void contexto() {
		// Resets the context path because falhaDeConexaoChegaAoChamador points it at a temporary
		// folder.
		GSWConfig.setContextPath(".");
	}

	/**
	 * Swaps System.out for a buffer around the load and restores it in finally, even if loading
	 * throws, then returns what the manager printed.
	 */
	private String carregar() {
		PrintStream original = System.out;
		ByteArrayOutputStream saida = new ByteArrayOutputStream();
		System.setOut(new PrintStream(saida));
		try {
			GSWPoolManager.getInstance().carregarConfiguracao();
		} finally {
			System.setOut(original);
		}
		return saida.toString();
	}

	@Test
	public void criaOsPoolsDaConfiguracao() throws Exception {
		assertTrue(carregar().contains("GSWPool encontrados:1"));
		GSWPool pool = GSWPoolManager.getInstance().getGSWPool("padrao");
		GSWConnection primeira = pool.getConnection();
		GSWConnection segunda = pool.getConnection();
		assertNotNull(primeira);
		assertNotNull(segunda);
		// An exhausted pool returns null at once instead of waiting or growing.
		assertNull(pool.getConnection());
		pool.releaseConnection(primeira);
		pool.releaseConnection(segunda);
	}

	@Test
	public void padraoEOPrimeiroSalvoEChaveIgnoraCaixa() throws Exception {
		GSWPoolManager manager = GSWPoolManager.getInstance();
		manager.criarGSWPool("Outro", "sa", "", DRIVER, URL, 1);
		// The no-argument getter returns the same pool as the key "padrao" in any letter case.
		assertSame(manager.getGSWPool("PADRAO"), manager.getGSWPool());
		assertSame(manager.getGSWPool("oUTRO"), manager.getGSWPool("Outro"));
		assertNotSame(manager.getGSWPool("outro"), manager.getGSWPool());
	}

	@Test
	public void criaPoolsPorChamada() throws Exception {
		GSWPoolManager manager = GSWPoolManager.getInstance();
		// Without a count, the pool is expected to hold ten connections; with count 0 it still
		// hands out exactly one.
		manager.criarGSWPool("dez", "sa", "", DRIVER, URL);
		GSWPool pool = manager.getGSWPool("DEZ");
		for (int i = 0; i < 10; i++) {
			assertNotNull(pool.getConnection());
		}
		assertNull(pool.getConnection());

		manager.criarGSWPool("um", "sa", "", DRIVER, URL, 0);
		pool = manager.getGSWPool("um");
		assertNotNull(pool.getConnection());
		assertNull(pool.getConnection());

		// An empty name leaves no pool retrievable under "".
		manager.criarGSWPool("", "sa", "", DRIVER, URL);
		assertNull(manager.getGSWPool(""));
	}

	@Test
	public void falhaDeConexaoChegaAoChamador() throws Exception {
		try {
			// An unknown driver class reaches the caller as ClassNotFoundException.
			GSWPoolManager.getInstance().criarGSWPool("ruim", "sa", "", "driver.Inexistente", URL, 1);
			fail();
		} catch (ClassNotFoundException e) {
		}
		try {
			// IFEXISTS=TRUE makes H2 refuse to create the missing database, so the constructor
			// throws SQLException.
			new GSWPool("sa", "", DRIVER, "jdbc:h2:mem:inexistente;IFEXISTS=TRUE", 1);
			fail();
		} catch (java.sql.SQLException e) {
		}

		File config = pasta.newFolder("config");
		FileWriter arquivo = new FileWriter(new File(config, "gsw.xml"));
		// Written to <context>/config/gsw.xml. On load, the manager must not throw but print a
		// FATAL notice naming the driver and register no pool.
		arquivo.write("<gsw><GSWPoolManager><pool id=\"ruim\"><user>sa</user><pass></pass>"
				+ "<driver>driver.Inexistente</driver><url>" + URL + "</url><conexao>1</conexao></pool></GSWPoolManager></gsw>");
		arquivo.close();
		GSWConfig.setContextPath(pasta.getRoot().getPath());
		String saida = carregar();
		assertTrue(saida.contains("[Notify: FATAL]"));
		assertTrue(saida.contains("driver.Inexistente"));
		assertNull(GSWPoolManager.getInstance().getGSWPool("ruim"));
	}
}
