/*
 * Shares one static context path across all subclasses; Refresh reruns the subclass's Carregar to
 * reload configuration.
 */
package mivotia.base.config;

public abstract class GSWConfig {

	protected static String contextpath = "";

	public static void setContextPath(String path){
		contextpath = path;
	}

	public static String getContextPath(){
		return contextpath;
	}

	public void Refresh(){
	     Carregar();
	}

	abstract protected void Carregar();

}
