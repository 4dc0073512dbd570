/*
 * Wraps one JDBC connection opened through DriverManager and tags each instance with a running
 * number that appears in its trace messages when statements are created.
 */
package mivotia.base.banco.pool;

import mivotia.base.exception.GSWConnectionException;
import mivotia.base.util.GSWLog;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

public class GSWConnection {

	private Connection conexao = null;
	private static int contador = 0;
	private int num = 0;

	GSWConnection(String jdbcusuario, String jdbcsenha, String jdbcdriver, String jdbcurl) throws GSWConnectionException, Exception {

		// The static counter is shared by all instances, so the first connection gets 1 and the
		// second gets 2, across every pool.
		num = ++contador;

		try {
		    DriverManager.registerDriver((Driver) Class.forName(jdbcdriver).newInstance());
		    conexao = DriverManager.getConnection(jdbcurl, jdbcusuario,	jdbcsenha);

		} catch(SQLException sqlerr){
			// An SQLException with no SQL state is logged and rethrown as GSWConnectionException,
			// whose constructor logs it again; any other SQLException goes out unchanged.
			if(sqlerr.getSQLState()==null){ // erro na comunicacao com a fonte
				GSWLog.Tracer( this.getClass().getName(), sqlerr.toString(), "",GSWLog.SITUACAO.FATAL);
				throw new GSWConnectionException(sqlerr.getMessage());
			}else{
				throw sqlerr;
			}
		}
	}

	public Statement getStatement() throws Exception{
		GSWLog.Tracer( this.getClass().getName(), new StringBuffer("getStatement(").append(this.num).append(")").toString(), "",GSWLog.SITUACAO.NORMAL);
		return this.conexao.createStatement();
	}

	public PreparedStatement preparedStatement(String sql) throws Exception{
		GSWLog.Tracer( this.getClass().getName(), new StringBuffer("preparedStatement(").append(this.num).append(")").toString(), "",GSWLog.SITUACAO.NORMAL);
		return this.conexao.prepareStatement( sql );
	}

	public Connection returnConnectionEncapsuled(){
		return this.conexao;
	}

}
