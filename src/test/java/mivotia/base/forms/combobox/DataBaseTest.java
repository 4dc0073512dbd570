/*
 * Tests the HTML select boxes built from a query or a table through the default pool, including
 * option order, selection, escaping and error reporting.
 */
package mivotia.base.forms.combobox;

import static org.junit.Assert.*;

import mivotia.base.banco.GSWPoolManager;
import mivotia.base.banco.pool.GSWConnection;
import mivotia.base.banco.pool.GSWPool;
import mivotia.base.config.GSWConfig;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.PreparedStatement;

import org.junit.BeforeClass;
import org.junit.Test;

public class DataBaseTest {

	/**
	 * Runs once per class. The table stays in the in-memory database, so every test reads the same
	 * three rows.
	 */
	@BeforeClass
	public static void tabela() throws Exception {
		GSWConfig.setContextPath(".");
		GSWPool pool = GSWPoolManager.getInstance().getGSWPool();
		GSWConnection conexao = pool.getConnection();
		conexao.getStatement().execute("create table estado (sigla varchar(2), nome varchar(30))");
		PreparedStatement stmt = conexao.preparedStatement("insert into estado values (?, ?)");
		// Flat pairs of code and name, read two at a time by the loop step of 2.
		String[] estados = {"MT", "Mato Grosso", "AC", "Acre", "MS", "Mato Grosso do Sul"};
		for (int i = 0; i < estados.length; i += 2) {
			stmt.setString(1, estados[i]);
			stmt.setString(2, estados[i + 1]);
			stmt.executeUpdate();
		}
		pool.releaseConnection(conexao);
	}

	@Test
	public void comboDeSql() {
		// "ms" selects the MS option, so the selected value is matched regardless of case.
		// Unselected options carry two spaces where SELECTED would go.
		assertEquals("<SELECT NAME=\"uf\" ><OPTION VALUE=\"\">..Selecione</OPTION>"
				+ "<OPTION VALUE=\"AC\"  >Acre</OPTION>"
				+ "<OPTION VALUE=\"MS\" SELECTED >Mato Grosso do Sul</OPTION>"
				+ "<OPTION VALUE=\"MT\"  >Mato Grosso</OPTION></SELECT>",
				new DataBase().combo("uf", "ms", "select sigla, nome from estado order by sigla"));
		// An empty fourth argument drops the placeholder option. Both values and labels are
		// HTML-escaped (&, ", <, >).
		assertEquals("<SELECT NAME=\"obra\" ><OPTION VALUE=\"P&amp;D\"  >Casa &quot;A&quot; &lt;nova&gt;</OPTION></SELECT>",
				new DataBase().combo("obra", "", "select 'P&D', 'Casa \"A\" <nova>'", ""));
	}

	@Test
	public void consultaComErroERegistrada() {
		PrintStream console = System.out;
		ByteArrayOutputStream saida = new ByteArrayOutputStream();
		System.setOut(new PrintStream(saida));
		try {
			// The unknown column makes the query fail. The result is an empty SELECT, and the
			// console gets a FATAL notice quoting the SQL.
			assertEquals("<SELECT NAME=\"uf\" ></SELECT>", new DataBase().combo("uf", "", "select sigla, capital from estado", ""));
		} finally {
			System.setOut(console);
		}
		assertTrue(saida.toString().contains("[Notify: FATAL]"));
		assertTrue(saida.toString().contains("SQL:select sigla, capital from estado"));
	}

	@Test
	public void comboDeTabelaOrdenadoPeloLabel() {
		// Rows are ordered by the label column, so MT (Mato Grosso) comes before MS (Mato Grosso
		// do Sul), unlike the order by code.
		assertEquals("<SELECT NAME=\"uf\" ><OPTION VALUE=\"\">..Selecione</OPTION>"
				+ "<OPTION VALUE=\"AC\"  >Acre</OPTION>"
				+ "<OPTION VALUE=\"MT\" SELECTED >Mato Grosso</OPTION>"
				+ "<OPTION VALUE=\"MS\"  >Mato Grosso do Sul</OPTION></SELECT>",
				new DataBase().table.combo("uf", "MT", "estado", "sigla", "nome"));
	}

	@Test
	public void textoVazioNaoCriaPrimeiraOpcao() {
		// An empty text argument drops the placeholder, and an empty selected value marks no
		// option.
		String combo = new DataBase().table.combo("uf", "", "estado", "sigla", "nome", "");
		assertTrue(combo.startsWith("<SELECT NAME=\"uf\" ><OPTION VALUE=\"AC\"  >Acre</OPTION>"));
		assertFalse(combo.contains("SELECTED"));
	}
}
