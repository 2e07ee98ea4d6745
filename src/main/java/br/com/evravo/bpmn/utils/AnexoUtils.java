/*
 * Handles attachment file names and per-user temporary directories. getNameFile prefixes an
 * uploaded file's base name with a date stamp and a time stamp joined by underscores, and
 * detectNameRealFile strips those two prefixes off again. mountFatorCharDestinoToBinario uses
 * detectNameRealFile to append the real name to each stored attachment group. getTempPath and
 * createPathTempToUser locate and create the user's folder under the web application's temp path.
 */
package br.com.evravo.bpmn.utils;

import br.com.evravo.bpmn.model.Usuario;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.springframework.web.multipart.MultipartFile;

public class AnexoUtils {

	private static Logger logger = Logger.getLogger(AnexoUtils.class.getName());
	/**
	 * Marks a missing column value; a group whose stored name or extension equals it is dropped.
	 */
	private static String COLUMN_NULL = "{NULL}";

	/**
	 * Percorre os grupos (id, nome no banco, extensao) e acrescenta a cada um o nome real do arquivo.
	 * 
	 * @param firstFatorCharDestino para separar deve-se usar ###
	 * @return os grupos montados separados por ###, ou null se nao houver nenhum
	 */
	public static String mountFatorCharDestinoToBinario(String firstFatorCharDestino) {
		String[] infoFile = (firstFatorCharDestino != null && !firstFatorCharDestino.isEmpty()) ? firstFatorCharDestino.split("###") : null;
		if (infoFile != null) {
			String mountFatorCharDestino = "";
			int tamanho = infoFile.length;
			if (tamanho > 0) {
				// The parts are read as consecutive triples of id, stored name and extension, so
				// their count must be a multiple of three. For example,
				// "7###3112024_35912_a.pdf###pdf###8###{NULL}###{NULL}" yields
				// "7###3112024_35912_a.pdf###pdf###a.pdf".
				for (Integer i = 0; i < tamanho; i = i + 3) {
					String idInstanciaVar = infoFile[i];
					String nameAnexoDb = infoFile[i + 1];
					String extensaoArquivo = infoFile[i + 2];

					if (!nameAnexoDb.equals(COLUMN_NULL) && !extensaoArquivo.equals(COLUMN_NULL)) {
						String nomeReal = detectNameRealFile(nameAnexoDb);
						if (mountFatorCharDestino.equals("")) {
							mountFatorCharDestino += idInstanciaVar;
						} else {
							mountFatorCharDestino += "###" + idInstanciaVar;
						}
						mountFatorCharDestino += "###" + nameAnexoDb;
						mountFatorCharDestino += "###" + extensaoArquivo;
						mountFatorCharDestino += "###" + nomeReal;
					}
				}

				mountFatorCharDestino = mountFatorCharDestino.isEmpty() ? null : mountFatorCharDestino;
				return mountFatorCharDestino;
			}
		}
		return null;
	}

	public static void createPathTempToUser(Usuario usuario, String pathToFiles) throws Exception {
		File diretorio = new File(pathToFiles);
		if (!diretorio.exists()) {
			// mkdir creates only the last path element, so the parent folder must already exist.
			// The log line is written only when the folder was actually created.
			if (diretorio.mkdir()) {
				logger.info("Diretório criado para usuário: " + usuario.getLogin());
			}
		}
	}

	public static String getNameFile(MultipartFile anexo) {
		Date data = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(data);
		String dia = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		String mes = String.valueOf(calendar.get(Calendar.MONTH) + 1);
		String ano = String.valueOf(calendar.get(Calendar.YEAR));
		String hour = String.valueOf(calendar.get(Calendar.HOUR));
		String minute = String.valueOf(calendar.get(Calendar.MINUTE));
		String segundo = String.valueOf(calendar.get(Calendar.SECOND));
		String milisegundo = String.valueOf(calendar.get(Calendar.MILLISECOND));

		// Exactly two underscores precede the base name, and detectNameRealFile relies on this to
		// recover that name.
		return (dia + mes + ano + "_" + hour + minute + segundo + milisegundo + "_" + getBaseName(anexo.getOriginalFilename()));
	}

	private static String getBaseName(String originalFilename) {
		if (originalFilename == null) {
			return null;
		}
		// Cuts after the last slash or backslash, so "C:\docs\a.pdf" gives "a.pdf". With neither
		// separator the max is -1 and the whole name is kept.
		int posicaoSeparador = Math.max(originalFilename.lastIndexOf('/'), originalFilename.lastIndexOf('\\'));
		return originalFilename.substring(posicaoSeparador + 1);
	}

	public static String getTempPath(HttpServletRequest request, Usuario usuario) {
		return request.getSession().getServletContext().getRealPath("/temp/" + usuario.getId());
	}

	public static String detectNameRealFile(String nameAnexoDb) {
		return getNameRealFile(nameAnexoDb, 2);
	}

	private static String getNameRealFile(String nameAnexoDb, Integer posicaoLevarConsideracaoUnderline) {
		// Each pass drops everything up to and including the next underscore. With no underscore,
		// indexOf returns -1 and substring(0) leaves the name unchanged. For example,
		// "3112024_35912_my_file.pdf" gives "my_file.pdf" after two passes.
		for (int i = 0; i < posicaoLevarConsideracaoUnderline; i++) {
			int posicaoOcorrencia = nameAnexoDb.indexOf("_");
			nameAnexoDb = nameAnexoDb.substring(posicaoOcorrencia + 1);
		}
		return nameAnexoDb;
	}
}
