/*
 * Mutable holder describing one saved binary attachment for display. It holds the ids of the
 * instance variable, the instance and the variable, a display name, the on-disk file name and an
 * action id. getAllCamposBinariosToView fills every field except acaoId.
 */
package br.com.evravo.bpmn.web.step;

public class BinariosToView {

	private Long idInstanciaVar;
	
	private Long idInstancia;

	private Long idVariavel;
	
	/**
	 * Derived from fileNameInDisk by AnexoUtils.detectNameRealFile.
	 */
	private String fileName;
	
	/**
	 * The attachment's name and extension joined as "nome.extensao".
	 */
	private String fileNameInDisk;
	
	private String acaoId;

	
	public Long getIdInstanciaVar() {
		return idInstanciaVar;
	}

	public void setIdInstanciaVar(Long idInstanciaVar) {
		this.idInstanciaVar = idInstanciaVar;
	}

	public Long getIdInstancia() {
		return idInstancia;
	}

	public void setIdInstancia(Long idInstancia) {
		this.idInstancia = idInstancia;
	}

	public Long getIdVariavel() {
		return idVariavel;
	}

	public void setIdVariavel(Long idVariavel) {
		this.idVariavel = idVariavel;
	}
	
	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
	public String getFileNameInDisk() {
		return fileNameInDisk;
	}

	public void setFileNameInDisk(String fileNameInDisk) {
		this.fileNameInDisk = fileNameInDisk;
	}

	public String getAcaoId() {
		return acaoId;
	}

	public void setAcaoId(String acaoId) {
		this.acaoId = acaoId;
	}

	
	
}
