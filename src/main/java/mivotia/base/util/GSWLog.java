package mivotia.base.util;

import mivotia.base.config.GSWKernel;
import mivotia.base.net.GSWMail;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Elegendo esta classe para registrar eventos no sistema, eles serão enviados
 * conforme especificado pelas configurações.
 *
 *
 */
public class GSWLog
{
    /**
     * Definição do Estado do Sistema.
     */
    static public class SITUACAO
    {
        /**
         * Levels are matched by value. A code other than 0, 3 or 5 is labelled "*Desconhecido*"
         * and is handled as a non-FATAL event.
         */
        final static public int NORMAL    = 0;
        final static public int ALERTA    = 3;
        final static public int FATAL     = 5;

        static private String get(int TP_SITUACAO)
        {
            String retorno = "*Desconhecido*";
            switch(TP_SITUACAO)
            {
                case NORMAL:
                    retorno = "NORMAL";
                    break;
                case ALERTA:
                    retorno = "ALERTA";
                    break;
                case FATAL:
                    retorno = "FATAL";
                    break;
            }
            return retorno;
        }
    }

     /**
      * Envia Log por Email. Normalmente usado quando acontece falha
      *
      * @param classe
      * @param msg
      * @param ip
      */
     private static void Email(String classe, String msg, String ip, String situacao)
     {
      // The day is padded to two digits, but the month and the 24-hour hour are not.
      SimpleDateFormat mask = new SimpleDateFormat ("dd/M/yyyy H:mm:ss");
      Date data = new Date();
      StringBuffer texto = new StringBuffer();
      texto.append("\n+System:");
      texto.append("MivoTia");
      texto.append(" [Notify: ");texto.append(situacao);texto.append(" ]");
      texto.append("\n+GSW["); texto.append( mask.format(data) );
      // ip must not be null. Pass an empty string to leave out the IP bracket.
      if( ! ip.equalsIgnoreCase("")){ texto.append(" IP["); texto.append(ip); texto.append("] "); }
      texto.append("\n+Class: ");texto.append(classe);
      texto.append("\n+Msg: "); texto.append(msg);
      texto.append("\n\r\n\r\n\r\n\r\n\r\n\r");
      texto.append("--------------------------------------------------------------------\r");
      texto.append("GSWFramework is free software; you can redistribute it and/or modify\r");
      texto.append("it under the terms of the GNU Lesser General Public License(LGPL) as\r");
      texto.append("published by the Free Software Foundation; either version 2 of the \r");
      texto.append("License, or (at your option) any later version.\r");
      texto.append("GSWFramework Site - http://portal.example\r");

      GSWMail email = new GSWMail();
      email.setHtmlContext(false);
      // The sender and the recipient are both the configured admin address.
      email.setRemetente("GSWFramework",GSWKernel.getInstance().getEmailAdminUser() );
      email.setDestinatario("Administrador do GSW",GSWKernel.getInstance().getEmailAdminUser() );
      email.Mensagem("Alerta", texto.toString());
      // The send result is ignored. A failed send only prints a message from GSWMail and does not
      // interrupt Tracer.
      email.Enviar();
     }

     /**
      * Envia Log via Console.
      *
      * @param classe
      * @param msg
      * @param ip
      */
     private static void Console(String classe, String msg, String ip, String situacao)
     {
      SimpleDateFormat mask = new SimpleDateFormat ("dd/M/yyyy H:mm:ss");
      Date data = new Date();
      StringBuffer texto = new StringBuffer();
      texto.append("\n\r+System: [Notify: ");texto.append(situacao);texto.append("] GSW["); texto.append( mask.format(data) );
      if( ! ip.equalsIgnoreCase("")){ texto.append(" IP["); texto.append(ip); }
      // The bracket opened for the IP, or for the timestamp when there is no IP, is closed here.
      texto.append("]\r+Class: ");texto.append(classe);
      texto.append(" >> Msg: "); texto.append(msg);
      System.out.println(texto);
     }

     /**
      * Method utilizado para fazer o registro de
      * informações passadas de acordo com as configurações
      * do framework.
      * public static final int NORMAL    = 0;
      * public static final int ALERTA    = 3;
      * public static final int FATAL     = 5;
      * @param classe
      * @param msg
      * @param IP
      */
     public static void Tracer(String classe, String msg, String IP, int TP_SITUACAO)
     {
      GSWKernel config = GSWKernel.getInstance();
      String tipo = SITUACAO.get(TP_SITUACAO);

      // Qualquer situação grave, envia por e-mail.
      if(TP_SITUACAO==SITUACAO.FATAL){
         Email(classe,msg,IP,tipo);
      }

      if(config.isLogConsole()){
         Console(classe,msg,IP,tipo);
      }

      if(config.isLogEmail() && TP_SITUACAO!=SITUACAO.FATAL){
         Email(classe,msg,IP,tipo);
      }
   }
}
