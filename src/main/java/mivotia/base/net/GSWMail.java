package mivotia.base.net;

import mivotia.base.config.GSWKernel;

import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
* Essa classe faz o envio de e-mails utilizando o JavaMail
*/
public class GSWMail
{
  private String mensagem            = "";
  private String assunto             = "";
  private String anexo               = "";
  private String remetente_email     = "";
  private String remetente_nome      = "";
  private String destinatario_email  = "";
  private String destinatario_nome   = "";
  /**
   * The body is sent as HTML unless setHtmlContext(false) is called.
   */
  private boolean html               = true;

  public GSWMail(){

  }

  /**
   * Define se a mensagem enviada é formatada em HTML
   * @param sim Boolean indicativo do estado
   */
  public void setHtmlContext(boolean sim){
     html = sim;
  }

  /**
   * Define Email do Remetente
   * @param email
   */
  public void setRemetente(String nome, String email){
     remetente_email = email;
     remetente_nome = nome;
  }

  /**
   * Define o Email Destinatario
   * @param email
   */
  public void setDestinatario(String nome, String email){
     destinatario_email = email;
     destinatario_nome  = nome;
  }

  /**
   * Define o Anexo
   * @param arquivo
   */
  public void setAnexo(String arquivo){
     anexo = arquivo;
  }

  /**
   * Define Mensagem e Assunto do Email
   * @param mensagem
   */
  public void Mensagem(String assunto, String mensagem){
     this.assunto  = assunto;
     this.mensagem = mensagem;
  }

  /**
   * Envia Mensagem de Email
   * @return false-True
   */
  public boolean Enviar(){
    try {
     // JavaMail stuff:
     Properties props = new Properties();
     props.setProperty("mail.transport.protocol", "smtp"); //Protocolo Transporte
     props.setProperty("mail.host", GSWKernel.getInstance().getEmailSmtp());
     // An empty sender is replaced with a fixed address, which is also used for mail.user. The
     // replacement is stored in the field, so it stays for later sends from this object.
     if(remetente_email.equals(""))remetente_email = "remetente@mail.example";
     props.setProperty("mail.user", remetente_email);
     props.setProperty("mail.password", ""); //Senha Email Usuário

     // JavaMail's default session is shared across the JVM. The properties given on the first call
     // are the ones kept, so a later change to the SMTP host is not seen here.
     Session mailSession = Session.getDefaultInstance(props, null);
     Message msg = new MimeMessage(mailSession);

     // From who:
     msg.setFrom(new InternetAddress(remetente_email,remetente_nome));

     // To who:
     msg.setRecipient(Message.RecipientType.TO,new InternetAddress(destinatario_email,destinatario_nome));

     // Subject of eMail:
     msg.setSubject(assunto);

     //Start setting new part for html
     MimeBodyPart textPart = new MimeBodyPart();

     StringBuffer body = new StringBuffer();

     // Main text:
     if(html){
        // In the HTML branch the message is wrapped in a full page and inserted unescaped, so it
        // must already be HTML. In the plain branch it is sent unchanged.
        body.append("<HTML><HEAD><TITLE>GSW EMail - http://framework.example</TITLE></HEAD><BODY BGCOLOR=\"WHITE\" TEXT=\"BLACK\">");
        body.append(mensagem);
        body.append("</BODY></HTML>");
        textPart.setContent(body.toString(), "text/html");
     }else {
        body.append(mensagem);
        textPart.setContent(body.toString(), "text/plain");
     }
     // This part is always created but is attached only when anexo names a file.
     MimeBodyPart attachFilePart   = new MimeBodyPart();

     // Only need one of these
     Multipart mp = new MimeMultipart();

     // Add the text section
     mp.addBodyPart(textPart);

     // Now add all the attachments
     if(anexo != null){
        if(!anexo.equals("")){
            FileDataSource fds = new FileDataSource(anexo);
            attachFilePart.setDataHandler(new DataHandler(fds));
            // The attachment is named after the file's own name, without its directory.
            attachFilePart.setFileName(fds.getName());
            mp.addBodyPart(attachFilePart);
        }
    }
    // Add the message to the eMail
    msg.setContent(mp);

    // Finally send it
    Transport.send(msg);

    }catch(Exception e){
     System.out.println("GSWMail[Erro Critico - Verifique as configurações de email]: "+this.getClass().getName()+" :: "+e.getMessage());
     return false;
    }
  return true;
}


}
