package mivotia.base.exception;

import mivotia.base.util.GSWLog;

public class GSWSQLException extends GSWException {

	
    private static final long serialVersionUID = 4221483023958996076L;

    /**
     * Logs twice: once through GSWException under this class's name, and again under the given
     * Class name with the query appended.
     */
    public GSWSQLException(String message, String Class, String query){
        super(message);
		GSWLog.Tracer( Class, new StringBuffer(String.valueOf(this.getMessage())).append("\r\n SQL:").append(query).toString(), "",GSWLog.SITUACAO.FATAL);
    }
	 

	
}
