/*
 * Keeps one process-wide registry of named connection pools, filled from the GSWPoolManager
 * section of config/gsw.xml under the context path held by GSWKernel. getInstance builds the
 * manager on first use, and the constructor loads the file at once, so GSWConfig.setContextPath
 * must be called before the first getInstance. Pools are stored under upper-cased keys, so lookups
 * ignore case. The first pool saved becomes the default returned by getGSWPool(). Creating a pool
 * under a key already in use replaces the earlier map entry.
 */
package mivotia.base.banco;

import mivotia.base.banco.pool.GSWPool;
import mivotia.base.config.GSWKernel;
import mivotia.base.exception.GSWConnectionException;
import mivotia.base.util.GSWLog;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class GSWPoolManager {

	/**
	 * Maps upper-cased pool keys to GSWPool objects; it is written only through salvarGSWPool.
	 */
	private Map mapPool = null;

	/**
	 * Lazily created by getInstance, which is synchronized so that only one manager is built.
	 */
	private static GSWPoolManager instance = null;

	/**
	 * Stays empty until the first pool is saved; while it is empty, getGSWPool() looks up the
	 * empty key and returns null.
	 */
	private static String chavePadrao = "";


	private GSWPoolManager(){
		this.mapPool = new HashMap();
		carregarConfiguracao();
	}

	public static synchronized GSWPoolManager getInstance(){
		if(instance == null){
			instance =  new GSWPoolManager();
		}
		return instance;
	}

	public GSWPool getGSWPool() {
		return getGSWPool(chavePadrao);
	}


	public GSWPool getGSWPool(String chave) {
		// Upper-cases the key before the lookup, so getGSWPool("main") finds a pool saved as
		// "Main"; an unknown key gives null.
		return (GSWPool) this.mapPool.get(chave.toUpperCase());
	}

	public void criarGSWPool(String chave, String usuario, String senha, String driver, String url)
			throws GSWConnectionException, Exception{


		// An empty key is ignored without creating a pool or throwing; connections are opened
		// inside the GSWPool constructor, so connection errors propagate from here.
		if(!chave.equalsIgnoreCase("")){
			GSWLog.Tracer( this.getClass().getName(), new StringBuffer("Criando GSWPool(").append(chave).append(")").toString(), "",GSWLog.SITUACAO.NORMAL);
			GSWPool pool = new GSWPool(usuario,senha,driver,url);
			this.salvarGSWPool(chave, pool);
		}
	}

	public void criarGSWPool(String chave, String usuario, String senha, String driver, String url, int conexao )
			throws GSWConnectionException, Exception{

			if(!chave.equalsIgnoreCase("")){
				GSWLog.Tracer( this.getClass().getName(), new StringBuffer("Criando GSWPool(").append(chave).append(")").toString(), "",GSWLog.SITUACAO.NORMAL);
				GSWPool pool = new GSWPool(usuario,senha,driver,url, conexao);
				this.salvarGSWPool(chave, pool);
			}
	}

	private void salvarGSWPool(String chave, GSWPool pool){


		if(this.isGSWPool(chave)) this.removerGSWPool(chave);
		this.mapPool.put(chave.toUpperCase(), pool);

		// the first pool saved becomes the default one
		if(this.chavePadrao.equalsIgnoreCase("")){
			this.chavePadrao = chave.toUpperCase();
		}

		GSWLog.Tracer( this.getClass().getName(), new StringBuffer("Salvando GSWPool(").append(chave).append(")").toString(), "",GSWLog.SITUACAO.NORMAL);

	}

	private boolean isGSWPool(String chave){
		boolean ok = false;
		if(this.getGSWPool(chave)!=null){
			ok = true;
		}
		return ok;
	}


	private void removerGSWPool(String chave){
		if(!chave.equalsIgnoreCase("")){
			   GSWLog.Tracer( this.getClass().getName(), new StringBuffer("Removendo GSWPool(").append(chave).append(")").toString(), "",GSWLog.SITUACAO.NORMAL);
			   this.mapPool.remove(chave);
		}
	}

	public void carregarConfiguracao(){
		int total = 0;
		try {
			SAXBuilder sax = new SAXBuilder();
			File arquivo = new File(new StringBuffer()
									.append(GSWKernel.getContextPath())
									.append("//config//gsw.xml")
									.toString());

			Document documentoXml = sax.build(arquivo);
			Element elementoRaiz = documentoXml.getRootElement();
			List listaRaiz = elementoRaiz.getChildren("GSWPoolManager");
			for (Iterator i = listaRaiz.iterator(); i.hasNext();) {
				Element elementoNo = (Element) i.next();
				List listaNo = elementoNo.getChildren();
				for (Iterator i2 = listaNo.iterator(); i2.hasNext();) {
					Element elemento = (Element) i2.next();
					String chave = elemento.getAttributeValue("id");
					String usuario = elemento.getChildText("user");
					String senha = elemento.getChildText("pass");
					String driver = elemento.getChildText("driver");
					String url = elemento.getChildText("url");
					// A missing or non-numeric conexao text throws here, and the catch below then
					// ends the whole load, keeping only the pools already created.
					int conexao = Integer.parseInt(elemento.getChildText("conexao"));
					this.criarGSWPool(chave, usuario, senha, driver, url, conexao);
					// Counts every element processed, including ones that criarGSWPool skipped for
					// an empty id.
					total++;
				}
			}



			GSWLog.Tracer( this.getClass().getName(), new StringBuffer("carregarXML(): GSWPool encontrados:").append(total).toString(), "",GSWLog.SITUACAO.NORMAL);

		} catch (Exception e) {
			GSWLog.Tracer( this.getClass().getName(), new StringBuffer("carregarXML()::").append(e.getMessage()).append(total).toString(), "",GSWLog.SITUACAO.FATAL);
		}
	}


}
