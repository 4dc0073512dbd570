/*
 * Logs its message as fatal on construction, even if the exception is never thrown.
 */
package mivotia.base.exception;

import mivotia.base.util.GSWLog;

public class GSWException extends Exception {
	
	    private static final long serialVersionUID = -1374896991299773985L;
	
	    public GSWException(String message){
	        super(message);
			GSWLog.Tracer( this.getClass().getName(), message, "",GSWLog.SITUACAO.FATAL);
	    }
}
