package mivotia.base.net;

import static org.junit.Assert.*;

import mivotia.base.config.GSWConfig;

import java.io.File;
import java.io.FileWriter;

import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.icegreen.greenmail.junit4.GreenMailRule;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

public class GSWMailTest {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Rule
	public GreenMailRule servidor = new GreenMailRule(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));

	/**
	 * Resets the context path so the mail settings come from the project's configuration.
	 */
	private GSWMail email(String assunto, String mensagem) {
		GSWConfig.setContextPath(".");
		GSWMail email = new GSWMail();
		email.setRemetente("Remetente", "remetente@localhost");
		email.setDestinatario("Destinatario", "destinatario@localhost");
		email.Mensagem(assunto, mensagem);
		return email;
	}

	@Test
	public void enviaHtmlComAnexoETextoPuro() throws Exception {
		File anexo = pasta.newFile("relatorio.txt");
		FileWriter arquivo = new FileWriter(anexo);
		arquivo.write("conteudo do anexo");
		arquivo.close();
		GSWMail html = email("Assunto html", "<b>corpo html</b>");
		html.setAnexo(anexo.getPath());
		// HTML mode is the default. The message is multipart, with the HTML body first and then
		// the file, named by its base name.
		assertTrue(html.Enviar());
		GSWMail texto = email("Assunto texto", "corpo texto");
		// Plain-text mode still yields a multipart message, but with a single text/plain part.
		texto.setHtmlContext(false);
		assertTrue(texto.Enviar());

		MimeMessage[] recebidas = servidor.getReceivedMessages();
		assertEquals("Assunto html", recebidas[0].getSubject());
		// The regex strips the display name and angle brackets, leaving the bare address.
		assertEquals("destinatario@localhost", GreenMailUtil.getAddressList(recebidas[0].getAllRecipients()).replaceAll(".*<|>", ""));
		Multipart partes = (Multipart) recebidas[0].getContent();
		assertTrue(partes.getBodyPart(0).isMimeType("text/html"));
		assertTrue(((String) partes.getBodyPart(0).getContent()).contains("<b>corpo html</b>"));
		assertEquals("relatorio.txt", partes.getBodyPart(1).getFileName());
		assertEquals("conteudo do anexo", GreenMailUtil.getBody(partes.getBodyPart(1)));

		partes = (Multipart) recebidas[1].getContent();
		assertEquals(1, partes.getCount());
		assertTrue(partes.getBodyPart(0).isMimeType("text/plain"));
		assertEquals("corpo texto", partes.getBodyPart(0).getContent());
	}

	@Test
	public void enviarRetornaFalseSemServidor() {
		// With the server stopped, Enviar returns false rather than throwing.
		servidor.stop();
		assertFalse(email("Assunto", "corpo").Enviar());
	}
}
