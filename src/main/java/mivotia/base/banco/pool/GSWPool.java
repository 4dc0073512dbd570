/*
 * Holds a fixed-size set of open GSWConnection objects for one JDBC user and URL. The constructor
 * opens all maximoConexoes connections at once. getConnection hands out and removes the first idle
 * connection, and releaseConnection puts one back. Connections taken out are replaced only when
 * getConnection is called at least time_maximo milliseconds after the previous call.
 */
package mivotia.base.banco.pool;

import mivotia.base.exception.GSWConnectionException;
import mivotia.base.util.GSWLog;

import java.util.Vector;

public class GSWPool{

	protected Vector pool = null;

	private int maximoConexoes = 10;
	private long time_maximo = 10000;
	private long time_ultimo = 0;

	private String jdbcUsuario = "";
	private String jdbcSenha = "";
	private String jdbcDriver = "";
	private String jdbcUrl = "";


	public GSWPool(String jdbcUsuario, String jdbcSenha, String jdbcDriver, String jdbcUrl)
			throws GSWConnectionException, Exception{
			this.jdbcUsuario = jdbcUsuario;
			this.jdbcSenha = jdbcSenha;
			this.jdbcDriver = jdbcDriver;
			this.jdbcUrl = jdbcUrl;
			this.createPool();
	}

	public GSWPool(String jdbcUsuario, String jdbcSenha, String jdbcDriver, String jdbcUrl, int jdbcConexoes)
			throws GSWConnectionException, Exception{

			this.jdbcUsuario = jdbcUsuario;
			this.jdbcSenha = jdbcSenha;
			this.jdbcDriver = jdbcDriver;
			this.jdbcUrl = jdbcUrl;
			this.maximoConexoes = jdbcConexoes;
			// A count below 1 is raised to 1, so a configured 0 still opens one connection.
			if(jdbcConexoes<1){
				this.maximoConexoes = 1;
			}

			this.createPool();
	}

	private void createPool() throws Exception,  GSWConnectionException{
		this.pool = new Vector();
		try {
			this.popular( this.maximoConexoes );
		} catch (Exception e) {
			// the pool is discarded: close the connections already opened
			for (int i = 0; i < this.pool.size(); i++) ((GSWConnection) this.pool.elementAt(i)).returnConnectionEncapsuled().close();
			throw e;
		}
	}

	private synchronized void popular(int quantidade) throws GSWConnectionException, Exception{

		GSWLog.Tracer( this.getClass().getName(), new StringBuffer("Populando GSWPool - Total Conexões :").append(quantidade).toString(), "",GSWLog.SITUACAO.NORMAL);

		for(int i = 1; i <= quantidade; i++){
			this.pool.addElement(new GSWConnection(this.jdbcUsuario, this.jdbcSenha, this.jdbcDriver, this.jdbcUrl ) );
		}


	}


	public synchronized GSWConnection getConnection() {
		GSWConnection c = null;

		// refill the pool only after time_maximo ms without a request
		if (this.isTempo() && this.pool.size() < this.maximoConexoes)
		{
			try
			{
				// Example: with maximoConexoes 10 and 3 connections handed out, a call made 12000
				// ms after the previous one opens 3 new connections before one is taken; failures
				// here are only printed.
				this.popular(this.maximoConexoes - this.pool.size() );
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		// Returns null when no idle connection is left.
		if (this.pool.size() > 0)
		{

			c = (GSWConnection) this.pool.firstElement();
			this.pool.removeElementAt(0);
		}

		// Every call resets the timer, even one that returned null, so requests under 10 seconds
		// apart never trigger a refill.
		this.marcarTempo();

		return c;
	}

	public synchronized void releaseConnection(GSWConnection c) {
		// Accepts any connection, with no duplicate check. Releasing the same connection twice
		// puts it in the pool twice. One released while the pool is full (after a refill) is closed.
		if ( c != null ){
		    if ( this.pool.size() < this.maximoConexoes )
		        this.pool.addElement(c);
		    else
		        try { c.returnConnectionEncapsuled().close(); } catch (Exception e) { e.printStackTrace(); }
		}
	}

	private synchronized void marcarTempo(){
		this.time_ultimo = System.currentTimeMillis();
	}

	private synchronized boolean isTempo(){
		boolean ok = false;
		long time = System.currentTimeMillis();
		if ((time - this.time_ultimo) >= this.time_maximo){
			ok = true;
		}

		return ok;
	}



}
