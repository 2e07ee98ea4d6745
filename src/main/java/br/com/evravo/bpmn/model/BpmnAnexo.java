/*
 * Holds an attachment file together with its MIME type, name and extension, plus a Situacao enum
 * of states. It does not override equals, so instances compare by reference.
 */
package br.com.evravo.bpmn.model;

import java.io.File;

public class BpmnAnexo {

  private File fatorBinario;
  private String mimeAnexo;
  private String nomeAnexo;
  private String extensaoAnexo;

  public File getFatorBinario() {
    return fatorBinario;
  }

  public void setFatorBinario(File fatorBinario) {
    this.fatorBinario = fatorBinario;
  }

  public String getMimeAnexo() {
    return mimeAnexo;
  }

  public void setMimeAnexo(String mimeAnexo) {
    this.mimeAnexo = mimeAnexo;
  }

  public String getNomeAnexo() {
    return nomeAnexo;
  }

  public void setNomeAnexo(String nomeAnexo) {
    this.nomeAnexo = nomeAnexo;
  }

  public String getExtensaoAnexo() {
    return extensaoAnexo;
  }

  public void setExtensaoAnexo(String extensaoAnexo) {
    this.extensaoAnexo = extensaoAnexo;
  }

  /**
   * True once a file is set; the name, MIME type and extension are not checked.
   */
  public boolean hasFatorBinario() {
    return this.fatorBinario != null;
  }

  /**
   * Plain constants with no stored code, unlike the StringEnum types elsewhere in this package.
   */
  public enum Situacao {
    Novo, Antigo, Modificado, Removido, Salvo
  }
}
