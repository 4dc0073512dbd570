/*
 * Checks that the kernel singleton reads its log and mail settings from config/gsw.xml under the
 * context path, and that Refresh reads them again after the path changes.
 */
package mivotia.base.config;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GSWKernelTest {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Test
	public void leConfiguracaoERefreshLeDeNovo() throws Exception {
		GSWConfig.setContextPath(".");
		GSWKernel kernel = GSWKernel.getInstance();
		// These are the values from the project's own configuration.
		assertTrue(kernel.isLogConsole());
		assertFalse(kernel.isLogEmail());
		assertEquals("localhost", kernel.getEmailSmtp());
		assertEquals("admin@localhost", kernel.getEmailAdminUser());

		FileWriter arquivo = new FileWriter(new File(pasta.newFolder("config"), "gsw.xml"));
		// "TRUE" in capitals is still read as true.
		arquivo.write("<gsw><GSWLog><email>TRUE</email><console>false</console><file>true</file></GSWLog>"
				+ "<GSWMail><smtp>smtp.outro</smtp><user>outro@localhost</user><pass>segredo</pass></GSWMail></gsw>");
		arquivo.close();
		try {
			GSWConfig.setContextPath(pasta.getRoot().getPath());
			kernel.Refresh();
			assertTrue(kernel.isLogEmail() && !kernel.isLogConsole() && kernel.isLogFile());
			assertEquals("smtp.outro outro@localhost segredo",
					kernel.getEmailSmtp() + " " + kernel.getEmailAdminUser() + " " + kernel.getEmailAdminPass());
		} finally {
			// Restoring the path and refreshing keeps the temporary settings out of the shared
			// singleton used by later tests.
			GSWConfig.setContextPath(".");
			kernel.Refresh();
		}
	}
}
