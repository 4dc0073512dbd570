/*
 * Checks that GSWLog.Tracer prints each entry to the console and mails FATAL entries to the
 * administrator address. It also checks that the library's exception constructors log at FATAL on
 * their own. A GreenMail SMTP server on port 25 receives the mail.
 */
package mivotia.base.util;

import static org.junit.Assert.*;

import mivotia.base.config.GSWConfig;
import mivotia.base.exception.GSWConnectionException;
import mivotia.base.exception.GSWException;
import mivotia.base.exception.GSWSQLException;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.mail.internet.MimeMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import com.icegreen.greenmail.junit4.GreenMailRule;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

public class GSWLogTest {

	@Rule
	public GreenMailRule servidor = new GreenMailRule(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));

	@Before
	public void contexto() {
		GSWConfig.setContextPath(".");
	}

	@Test
	public void tracerEscreveNoConsoleEEnviaFatalAoAdministrador() throws Exception {
		PrintStream original = System.out;
		ByteArrayOutputStream saida = new ByteArrayOutputStream();
		System.setOut(new PrintStream(saida));
		try {
			GSWLog.Tracer("Classe", "mensagem normal", "", GSWLog.SITUACAO.NORMAL);
			GSWLog.Tracer("Classe", "mensagem fatal", "10.0.0.1", GSWLog.SITUACAO.FATAL);
		} finally {
			System.setOut(original);
		}
		assertTrue(saida.toString().contains("[Notify: NORMAL]"));
		assertTrue(saida.toString().contains("+Class: Classe >> Msg: mensagem normal"));
		assertTrue(saida.toString().contains("[Notify: FATAL]"));

		MimeMessage[] recebidas = servidor.getReceivedMessages();
		// Only the FATAL entry is mailed; the NORMAL one goes to the console only.
		assertEquals(1, recebidas.length);
		assertEquals("admin@localhost", GreenMailUtil.getAddressList(recebidas[0].getAllRecipients()).replaceAll(".*<|>", ""));
		String corpo = GreenMailUtil.getBody(recebidas[0]);
		// The mailed header has a space before the bracket ("FATAL ]"), unlike the console form.
		assertTrue(corpo.contains("[Notify: FATAL ]"));
		assertTrue(corpo.contains("+Msg: mensagem fatal"));
	}

	@Test
	public void excecoesRegistramNoNivelFatal() throws Exception {
		// Constructing the exceptions is enough to log them; nothing is thrown.
		new GSWException("falha geral");
		new GSWSQLException("falha sql", "mivotia.Consulta", "select 1");
		assertEquals("GSWConnectionException:sem fonte", new GSWConnectionException("sem fonte").getMessage());

		MimeMessage[] recebidas = servidor.getReceivedMessages();
		// Three constructions yield four mails: GSWSQLException sends one with its message and a
		// second with the class name and SQL.
		assertEquals(4, recebidas.length);
		assertTrue(GreenMailUtil.getBody(recebidas[0]).contains("+Msg: falha geral"));
		assertTrue(GreenMailUtil.getBody(recebidas[1]).contains("+Msg: falha sql"));
		assertTrue(GreenMailUtil.getBody(recebidas[2]).contains("+Class: mivotia.Consulta"));
		assertTrue(GreenMailUtil.getBody(recebidas[2]).contains("SQL:select 1"));
		assertTrue(GreenMailUtil.getBody(recebidas[3]).contains("+Msg: sem fonte"));
	}
}
