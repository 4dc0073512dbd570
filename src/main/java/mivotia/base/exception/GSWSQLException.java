package mivotia.base.exception;

import mivotia.base.util.GSWLog;

public class GSWSQLException extends GSWException {

	
    private static final long serialVersionUID = 4221483023958996076L;

    /**
     * Logs twice: once through GSWException under this class's name, and again under the given
     * class name with the query appended.
     */
    public GSWSQLException(String message, String classe, String query){
        super(message);
		GSWLog.Tracer( classe, new StringBuffer(String.valueOf(this.getMessage())).append("\r\n SQL:").append(query).toString(), "",GSWLog.SITUACAO.FATAL);
    }
	 

	
}
