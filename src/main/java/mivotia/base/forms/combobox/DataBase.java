/*
 * Renders an HTML SELECT element from a two-column SQL query. combo runs the query on a pooled
 * connection. It collects column 1 as option values and column 2 as labels, then writes an
 * optional placeholder option and one option per row, marking rows whose value matches the given
 * one. The table field builds such queries from table and column names and passes them back into
 * this class.
 */
package mivotia.base.forms.combobox;

import mivotia.base.banco.GSWPoolManager;
import mivotia.base.banco.pool.GSWConnection;
import mivotia.base.util.GSWLog;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

public class DataBase
{
    /**
     * The helper holds this instance, so table.combo calls end up in combo below.
     */
    public final ComboTable table = new ComboTable( this );

    /**
     * Cria Campo Tipo ComboBox a partir de um sql
     * @param name
     * @param value
     * @param query
     * @param texto
     * @return String HTML comboBox
     */
    public String combo(String name, String value, String query, String texto)
    {
     StringBuffer retorno     = new StringBuffer();
     String selecionado       = "";
     String complemento       = ""; // Valor adicionado campo select. Como Event, Javascript

     //Inicia lista
     Vector[] lista = {new Vector(), new Vector()};

     // Recuperar combo
     GSWConnection conexao = GSWPoolManager.getInstance().getGSWPool().getConnection();
     Statement     stmt      = null;
     ResultSet     result    = null;
     try{
        stmt   = conexao.getStatement();
        // The query must return at least two columns: column 1 becomes the option value and column
        // 2 its label.
        result = stmt.executeQuery(query);
        while(result.next())   {
           lista[0].add( result.getString(1) );
           lista[1].add( result.getString(2) );
        }
     }catch (Exception e) {
        // A FATAL trace is also emailed by GSWLog. Rows read before the failure stay in lista, so
        // a partial or empty SELECT is still returned.
        GSWLog.Tracer( this.getClass().getName(), new StringBuffer("combo()::").append(e.getMessage()).append("\r\n SQL:").append(query).toString(), "",GSWLog.SITUACAO.FATAL);
     }
     finally
     {
       try{ if(stmt != null) stmt.close(); }catch (Exception e) {}
       // The connection goes back to the pool in finally, whether or not the query failed.
       GSWPoolManager.getInstance().getGSWPool().releaseConnection(conexao);
     }


        retorno.append("<SELECT NAME=\"");
        retorno.append(name);
        retorno.append("\" " );
        retorno.append(complemento);
        retorno.append(">");

        // An empty texto skips the placeholder. A null texto would throw here.
        if(!texto.equalsIgnoreCase("")){
           retorno.append("<OPTION VALUE=\"\">");
           retorno.append(texto);
           retorno.append("</OPTION>");
        }

        if (lista != null) {
           for(int i = 0; i<lista[0].size(); i++){
              // The match ignores case, so value "sp" selects a row "SP". Every matching row is
              // marked.
              if(value.equalsIgnoreCase((String)lista[0].elementAt(i))){
                  selecionado = "SELECTED";
              } else {
                  selecionado = "";
              }
              retorno.append("<OPTION VALUE=\"");
              retorno.append(html(lista[0].elementAt(i)));
              retorno.append("\" ");
              retorno.append(selecionado);
              retorno.append(" >");
              retorno.append(html(lista[1].elementAt(i)));
              retorno.append("</OPTION>");
           }
        }
        retorno.append("</SELECT>");
    	
        return retorno.toString();

    }


    /** Escapa para o HTML um valor lido do banco. */
    private static String html(Object valor) {
        // & is replaced first so the entities added afterwards are not escaped again, e.g. "<a&b>"
        // becomes "&lt;a&amp;b&gt;".
        return String.valueOf(valor).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    public String combo(String name, String value, String query) {
        return this.combo(name,value,query,"..Selecione");

    }
}
