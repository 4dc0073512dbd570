/*
 * Prefixes the stored message with its class tag and logs the bare message as fatal as soon as the
 * exception is constructed.
 */
package mivotia.base.exception;

import mivotia.base.util.GSWLog;

public class GSWConnectionException extends Exception {

	private static final long serialVersionUID = 4188868417342239579L;
	
	public GSWConnectionException(String message){
        super(new StringBuffer("GSWConnectionException:").append(message).toString());
        GSWLog.Tracer( this.getClass().getName(), message, "",GSWLog.SITUACAO.FATAL);
    }
}
