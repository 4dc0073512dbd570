package mivotia.base.forms.combobox;

public class ComboTable {
   protected DataBase database;

   ComboTable(DataBase database) {
      this.database = database;
   }

   /**
    * Cria Campo Tipo ComboBox a partir de uma tabela
    * 
    * @param name
    * @param value
    * @param tabela
    * @param campovalue
    * @param campolabel
    * @param texto
    * @return
    */
   public String combo(String name, String value, String tabela, String campovalue, String campolabel, String texto) {
      // The value column goes first and the label column second, because DataBase.combo reads
      // column 1 as the option value and column 2 as the text shown. Options are sorted by label.
      StringBuffer query = new StringBuffer();
      query.append(" select ");
      query.append(campovalue);
      query.append(",");
      query.append(campolabel);
      query.append(" from ");
      query.append(tabela);
      query.append(" order by ");
      query.append(campolabel);

      return database.combo(name, value, query.toString(), texto);
   }

   /**
    * Cria Campo Tipo ComboBox a partir de uma tabela
    * 
    * @param name
    * @param value
    * @param tabela
    * @param campovalue
    * @param campolabel
    * @return
    */
   public String combo(String name, String value, String tabela, String campovalue, String campolabel) {
      return this.combo(name, value, tabela, campovalue, campolabel, "..Selecione");
   }
}
