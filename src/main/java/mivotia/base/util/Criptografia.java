package mivotia.base.util;

import java.security.MessageDigest;

/**
*
* Essa classe faz operações de criptografia utilizando MD5
*/
public class Criptografia {

  /**
   * Método para gerar o MD5 de uma senha
   * @param palavra
   * @return String MD5
   */
  public static final String MD5(String palavra){
    MessageDigest md5 = null;
    StringBuffer hexString = new StringBuffer();
    try{
       md5 = MessageDigest.getInstance("MD5");
    }catch(Exception e){
       System.out.println("MD5 Erro inesperado: "+e.getMessage());
    }
    md5.reset();
    md5.update(palavra.getBytes());
    //Inicia Conversão em função do algoritmo MD5
    try {
      byte[] hash = md5.digest();
      for(int i=0; i<hash.length ; i++){
        // Bytes below 0x10 get a leading zero so every byte gives two hex digits and the result is
        // always 32 characters. For example, 0x0a becomes "0a", not "a".
        if( (0xff & hash[i])<0x10 ){
           hexString.append("0" + Integer.toHexString((0xFF & hash[i]))) ;
        }else{
           hexString.append(Integer.toHexString(0xFF & hash[i])) ;
        }
      }
    } catch (Exception ex) {
       System.out.println("MD5 Erro inesperado: "+ex.getMessage());
    }
    return hexString.toString();
  }

}
