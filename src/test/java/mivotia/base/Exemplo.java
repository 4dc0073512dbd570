/*
 * Shows the library used the way a web application would use it. The context path is set before
 * any other library call. It then takes a connection from the default pool, creates and fills a
 * `cidade` table, and returns the connection. Next it prints two HTML select boxes built from that
 * table, an MD5 digest and the result of sending a mail.
 */
package mivotia.base;

import mivotia.base.banco.GSWPoolManager;
import mivotia.base.banco.pool.GSWConnection;
import mivotia.base.banco.pool.GSWPool;
import mivotia.base.config.GSWConfig;
import mivotia.base.forms.combobox.DataBase;
import mivotia.base.net.GSWMail;
import mivotia.base.util.Criptografia;

import java.sql.PreparedStatement;

/**
 * Exemplo: usa a biblioteca como uma aplicacao web. O primeiro argumento e o context path
 * (a raiz do projeto quando nenhum e dado).
 */
public class Exemplo {

	public static void main(String[] args) throws Exception {
		// With no argument the path is "." (the working directory), and configuration is then read
		// from its config folder.
		GSWConfig.setContextPath(args.length > 0 ? args[0] : ".");

		GSWPool pool = GSWPoolManager.getInstance().getGSWPool();
		GSWConnection conexao = pool.getConnection();
		// The statement has no existence check, so it throws when `cidade` already exists in the
		// database behind the default pool.
		conexao.getStatement().execute("create table cidade (id varchar(10) primary key, nome varchar(50))");
		PreparedStatement stmt = conexao.preparedStatement("insert into cidade (id, nome) values (?, ?)");
		String[][] cidades = {{"POA", "Porto Alegre"}, {"SP", "Sao Paulo"}, {"RJ", "Rio de Janeiro"}};
		// The same prepared statement is reused for every row: both parameters are rebound and
		// executed once per city.
		for (int i = 0; i < cidades.length; i++) {
			stmt.setString(1, cidades[i][0]);
			stmt.setString(2, cidades[i][1]);
			stmt.executeUpdate();
		}
		stmt.close();
		pool.releaseConnection(conexao);

		DataBase database = new DataBase();
		// The three-argument form adds an empty "..Selecione" option first. The rows come ordered
		// by id (POA, RJ, SP), and the SP option is marked SELECTED.
		System.out.println(database.combo("cidade", "SP", "select id, nome from cidade order by id"));
		System.out.println(database.table.combo("cidade", "rj", "cidade", "id", "nome"));

		// The digest is printed as lowercase hexadecimal, as CriptografiaTest expects.
		System.out.println(new StringBuffer("MD5(mivotia): ").append(Criptografia.MD5("mivotia")).toString());

		GSWMail email = new GSWMail();
		email.setRemetente("Exemplo", "exemplo@localhost");
		email.setDestinatario("Administrador", "admin@localhost");
		email.Mensagem("Exemplo", "Mensagem de exemplo");
		// Enviar reports failure as false rather than throwing, for example when no SMTP server
		// answers.
		System.out.println(new StringBuffer("Enviar(): ").append(email.Enviar()).toString());
	}
}
