/*
 * Reads the GSWLog and GSWMail sections of config/gsw.xml under the shared context path into
 * static fields and exposes them through a singleton. The file is read when getInstance first
 * builds the instance and again on each Refresh, so the context path must be set before either.
 * Fields not reached before a read error keep their previous values.
 */
package mivotia.base.config;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class GSWKernel extends GSWConfig{
	
	private static String emailSmtp = "";
	private static String emailAdminUser = "";
	private static String emailAdminPass = "";   
	
	private static boolean logEmail = false; 
	private static boolean logConsole = false;
	private static boolean logFile = false;
	
	private static boolean banco_datasource = false;
	private static String banco_datasource_name = "";   
	
		//construtor
		private GSWKernel(){  
			Carregar();
		}
	    
		protected void Carregar(){
			
			 try {
				 	
					SAXBuilder sax = new SAXBuilder();
					// Uses the contextpath inherited from GSWConfig, the same value GSWPoolManager
					// uses to find the file.
					File arquivo = new File( new StringBuffer(String.valueOf(this.contextpath)).append("//config//gsw.xml").toString() );
					Document documentoXml = sax.build(arquivo);					
					Element elementoRaiz = documentoXml.getRootElement();
					
					// only the first GSWLog element is read
					List listaRaiz = elementoRaiz.getChildren("GSWLog");
					Iterator i = listaRaiz.iterator();
					if (i.hasNext()) {
						  Element e = (Element)i.next();   
						  // Boolean parsing gives true only for the text "true" in any letter
						  // case; a missing or different value gives false.
						  this.logEmail = new Boolean(e.getChildText("email")).booleanValue();
						  this.logConsole = new Boolean(e.getChildText("console")).booleanValue();
						  this.logFile = new Boolean(e.getChildText("file")).booleanValue();						  
					}
				 	
					// only the first GSWMail element is read
					listaRaiz = elementoRaiz.getChildren("GSWMail");
					i = listaRaiz.iterator();
					if (i.hasNext()) {
						  Element e = (Element)i.next();   
						  // A missing child element leaves the field null, not empty.
						  emailSmtp = e.getChildText("smtp");
						  emailAdminUser = e.getChildText("user");
						  emailAdminPass = e.getChildText("pass");
					}		
	
			 	
			} catch (Exception e) {
				// Errors are only printed to standard output, so a bad or missing file leaves the
				// defaults in place without failing the caller.
				System.out.println(new StringBuffer(this.getClass().getName()).append("Carregar()::").append(e.getMessage()).toString() );
			}
		}		
		
		//modal singleton
	    private static GSWKernel instance;    
	    public static GSWKernel getInstance(){
	        if (GSWKernel.instance == null){
	        	GSWKernel.instance =  new GSWKernel(); 
	        }
	        return GSWKernel.instance;
	    }
	    
	    public String getEmailAdminUser(){  
	    	return this.emailAdminUser;
	    }  
	    
	    public String getEmailAdminPass(){  
	    	return this.emailAdminPass;
	    } 

	    public String getEmailSmtp(){  
	    	return this.emailSmtp;
	    }
    
	    
	    public boolean isLogConsole(){  
	    	return this.logConsole;
	    }
	    
	    public boolean isLogEmail(){  
	    	return this.logEmail;
	    }     

	    public boolean isLogFile(){  
	    	return this.logFile;
	    }
	    
	    
	    public String getBancoDataSourceName(){  
	    	return this.banco_datasource_name;
	    }
	    
	    public boolean isBancoDataSource(){  
	    	return this.banco_datasource;
	    }	    
	    
	    
	
}
