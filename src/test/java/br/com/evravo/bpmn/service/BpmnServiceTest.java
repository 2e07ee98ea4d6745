package br.com.evravo.bpmn.service;

import static br.com.evravo.bpmn.service.BpmnAcaoServiceTest.byId;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.evravo.bpmn.BpmnContextTest;
import br.com.evravo.bpmn.model.BpmnAcao;
import br.com.evravo.bpmn.model.BpmnInstanciaVariavel;
import br.com.evravo.bpmn.model.TipoDado;
import br.com.evravo.bpmn.model.Usuario;
import br.com.evravo.bpmn.utils.AnexoUtils;
import br.com.evravo.bpmn.utils.FileUtils;
import br.com.evravo.bpmn.web.interceptor.UsuarioInterceptor;
import br.com.evravo.bpmn.web.step.BinariosToView;
import br.com.evravo.bpmn.web.step.JSON2BpmnInstanciaVariavel;

import com.sun.management.UnixOperatingSystemMXBean;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/** Filling and sending "Preencher pedido" (element 2) as the web layer does, from the form's JSON. */
class BpmnServiceTest extends BpmnContextTest {

	@Autowired
	private IBpmnService bpmnService;
	@Autowired
	private IBpmnAcaoService acaoService;
	@Autowired
	private IBpmnComponentService componentService;
	@Autowired
	private IBpmnInstanciaVariavelService instanciaVariavelService;
	@TempDir
	File temp;

	@Test
	void aStepFilledFromJsonIsSavedAndSent() throws Exception {
		Usuario maria = login("maria");
		// A value already stored for variable 6; the query on variable 6 further down expects only
		// the new rows, so sending replaces earlier rows of that variable.
		sql.update("INSERT INTO BPMN_INSTANCIA_VAR (ID_INSTANCIA_VAR, ID_INSTANCIA, ID_VARIAVEL, FATOR_CHAR) VALUES (900, 1, 6, 'Armário')");
		// Written under temp, the folder convert reads uploaded names from, so the attachment
		// field below finds it.
		byte[] pdf = "%PDF-1.4 orçamento".getBytes("UTF-8");
		Files.write(new File(temp, "10122026_1030_orcamento.pdf").toPath(), pdf);

		// Keys may go unquoted, numbers use a dot, and dates must match the dd/MM/yyyy format
		// passed to convert.
		String campos = "[{variavel: '1', dado: ['Compra de mesas']}, {variavel: '2', dado: ['2300.50']},"
				+ "{variavel: '3', dado: ['20/12/2026']}, {variavel: '6', dado: ['Móveis Pampa'], idRetorno: '3'},"
				+ "{variavel: '8', dado: ['10122026_1030_orcamento.pdf']}]";
		String componentes = "[{variavel: '7', dado: [['Mesa', 'Cadeira']]}, {variavel: '9', dado: ['Entregar no prédio 2']}]";
		Collection<BpmnInstanciaVariavel> ivs = convert(1L, byId(acaoService.getByInstanciaX(1L, 2L, maria)), campos);
		// Must run before execute: it drops binary values with no file to store; the attachment
		// test shows an empty value marked as already attached being removed.
		JSON2BpmnInstanciaVariavel.removeBinaryNotWillSave(ivs);
		// Loop iteration 0 and false as the last argument send the step; true only saves it and
		// leaves it open.
		bpmnService.execute(1L, 2L, 0, maria, ivs,
				convert(1L, byId(componentService.getAcoesAndComponents(1L, 1L, 2L, maria)), componentes), false);

		Map<Long, BpmnAcao> lido = byId(acaoService.getByInstanciaReadonlyX(1L, 2L, maria));
		assertEquals("Compra de mesas", lido.get(1L).getFirstFatorCharDestino(TipoDado.Alfanumerico));
		assertEquals(2300.5, Double.parseDouble(lido.get(2L).getFirstFatorCharDestino(TipoDado.Numerico)));
		assertEquals("20/12/2026", lido.get(3L).getFirstFatorCharDestino(TipoDado.Data));
		assertEquals("Móveis Pampa", lido.get(6L).getCampo().getAutoComplete().getValuePesquisa());
		// Part 0 of the value is the instance-variable id that fetches the attachment; part 3 is
		// the name without the upload prefix or extension, while NOME_ANEXO keeps the prefix.
		String[] anexo = lido.get(8L).getFirstFatorCharDestino(TipoDado.Binario).split("###");
		assertEquals("orcamento", anexo[3]);
		Map<String, Object> guardado = instanciaVariavelService.getAnexo(Long.valueOf(anexo[0]));
		assertArrayEquals(pdf, (byte[]) guardado.get("FATOR_BLOB"));
		assertEquals("10122026_1030_orcamento", guardado.get("NOME_ANEXO"));
		assertEquals("pdf", guardado.get("EXTENSAO_ANEXO"));
		assertEquals("[Mesa, Cadeira]", sql.queryForList(
				"SELECT FATOR_CHAR FROM BPMN_INSTANCIA_VAR WHERE ID_INSTANCIA = 1 AND ID_VARIAVEL = 6 ORDER BY ID_INSTANCIA_VAR", String.class).toString());
		assertEquals("Entregar no prédio 2", sql.queryForObject(
				"SELECT FATOR_CHAR FROM BPMN_INSTANCIA_VAR WHERE ID_INSTANCIA = 1 AND ID_VARIAVEL = 9", String.class));

		// One send row for the user and iteration, and the instance element leaves 'A' for 'P'.
		assertEquals(1, sql.queryForObject("SELECT COUNT(*) FROM BPMN_INSTANCIA_SEND WHERE ID_INSTANCIA_ELE = 1 AND ID_USUARIO = 1 AND LOOP_ITERACAO = 0", Integer.class));
		assertEquals("P", sql.queryForObject("SELECT SITUACAO FROM BPMN_INSTANCIA_ELE WHERE ID_INSTANCIA_ELE = 1", String.class));
		Usuario joao = usuarioService.getByLogin("joao");
		// Once sent, the step is no longer open, so another send, here by another user, is
		// refused.
		assertThrows(IllegalStateException.class, () -> bpmnService.execute(1L, 2L, 0, joao, null, null, false));
	}

	@Test
	void saveOnlyKeepsTheStepOpenALaterLoopDropsTheReadMarkAndAnotherUsersStepIsRefused() throws Exception {
		Usuario maria = login("maria");
		// Instance 5 at element 2 is not a task of this user, so the call fails before saving
		// anything.
		assertThrows(IllegalStateException.class, () -> bpmnService.execute(5L, 2L, 0, maria, null, null, false));

		// Save-only: the value is stored, the element stays 'A' and no send row is written.
		bpmnService.execute(2L, 2L, 0, maria,
				convert(2L, byId(acaoService.getByInstanciaX(2L, 2L, maria)), "[{variavel: '1', dado: ['Rascunho']}]"), null, true);
		assertEquals("Rascunho", sql.queryForObject("SELECT FATOR_CHAR FROM BPMN_INSTANCIA_VAR WHERE ID_INSTANCIA = 2 AND ID_VARIAVEL = 1", String.class));
		assertEquals("A", sql.queryForObject("SELECT SITUACAO FROM BPMN_INSTANCIA_ELE WHERE ID_INSTANCIA_ELE = 2", String.class));
		assertEquals(0, sql.queryForObject("SELECT COUNT(*) FROM BPMN_INSTANCIA_SEND WHERE ID_INSTANCIA_ELE = 2", Integer.class));

		// A read mark for the step; sending at loop iteration 2 must delete it and record 2 on the
		// send row.
		sql.update("INSERT INTO BPMN_INSTANCIA_LIDA (ID_INSTANCIA_LIDA, ID_INSTANCIA_ELE, ID_USUARIO) VALUES (900, 2, 1)");
		bpmnService.execute(2L, 2L, 2, maria, null, null, false);
		assertEquals(0, sql.queryForObject("SELECT COUNT(*) FROM BPMN_INSTANCIA_LIDA WHERE ID_INSTANCIA_ELE = 2", Integer.class));
		assertEquals(2, sql.queryForObject("SELECT LOOP_ITERACAO FROM BPMN_INSTANCIA_SEND WHERE ID_INSTANCIA_ELE = 2", Integer.class));
	}

	@Test
	void twoUsersSendingTheSameStepAtOnceOnlyOneSends() throws Exception {
		// The pool size must equal the barrier's parties, or await would block forever waiting for
		// threads that never run.
		ExecutorService threads = Executors.newFixedThreadPool(4);
		CyclicBarrier juntos = new CyclicBarrier(4);
		List<Future<Object>> envios = new ArrayList<Future<Object>>();
		for (String login : new String[] { "maria", "joao", "maria", "joao" }) {
			Usuario usuario = usuarioService.getByLogin(login);
			envios.add(threads.submit(() -> {
				// RequestContextHolder is bound to the thread, so each worker sets up its own
				// request with the user in it.
				MockHttpServletRequest pedido = new MockHttpServletRequest();
				UsuarioInterceptor.set(pedido, usuario);
				RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(pedido));
				// All four threads call execute together; exactly one may send, and the others,
				// including the second call by the same login, get IllegalStateException.
				juntos.await();
				bpmnService.execute(3L, 3L, 0, usuario, null, null, false);
				return null;
			}));
		}
		int recusados = 0;
		for (Future<Object> envio : envios) {
			try {
				envio.get();
			} catch (ExecutionException e) {
				assertTrue(e.getCause() instanceof IllegalStateException);
				recusados++;
			}
		}
		threads.shutdown();
		assertEquals(3, recusados);
		// Instance 3 waits on instance element 4; a single send row there shows no duplicate
		// slipped through.
		assertEquals(1, sql.queryForObject("SELECT COUNT(*) FROM BPMN_INSTANCIA_SEND WHERE ID_INSTANCIA_ELE = 4", Integer.class));
	}

	@Test
	void attachmentsFromTheUsersTemporaryFolder() throws Exception {
		Usuario maria = login("maria");
		Map<Long, BpmnAcao> campos = byId(acaoService.getByInstanciaX(2L, 2L, maria));
		Collection<BpmnInstanciaVariavel> jaTem = convert(2L, campos, "[{variavel: '8', dado: [''], possuiAnexo: 'S'}]");
		// The field is optional, so dropping an already-attached value with no new file leaves
		// nothing to save.
		assertFalse(campos.get(8L).getCampo().isRequired());
		JSON2BpmnInstanciaVariavel.removeBinaryNotWillSave(jaTem);
		assertTrue(jaTem.isEmpty());

		File pasta = new File(temp, "1");
		AnexoUtils.createPathTempToUser(maria, pasta.getPath());
		// The Windows path of the original file name is dropped and a prefix added;
		// detectNameRealFile strips the prefix back off.
		String nome = AnexoUtils.getNameFile(new MockMultipartFile("anexo", "C:\\docs\\nota_fiscal.txt", "text/plain", new byte[0]));
		assertTrue(nome.endsWith("_nota_fiscal.txt"));
		assertEquals("nota_fiscal.txt", AnexoUtils.detectNameRealFile(nome));
		Files.write(new File(pasta, nome).toPath(), "nota".getBytes());
		// This cast only works on Unix-like JVMs. The loop checks that detectExtension closes what
		// it opens: 20 calls must not leave 20 descriptors open.
		UnixOperatingSystemMXBean sistema = (UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
		long abertos = sistema.getOpenFileDescriptorCount();
		for (int i = 0; i < 20; i++) {
			assertEquals(".txt", FileUtils.detectExtension(new File(pasta, nome)));
		}
		assertTrue(sistema.getOpenFileDescriptorCount() < abertos + 20);
		Files.write(new File(temp, "fora.txt").toPath(), "fora".getBytes());
		// A name that climbs out of the user's folder with ../ is dropped, though the file exists
		// there.
		Collection<BpmnInstanciaVariavel> fora = convert(2L, campos, "[{variavel: '8', dado: ['../fora.txt']}]", pasta);
		JSON2BpmnInstanciaVariavel.removeBinaryNotWillSave(fora);
		assertTrue(fora.isEmpty());

		Collection<BpmnInstanciaVariavel> ivs = convert(2L, campos, "[{variavel: '8', dado: ['" + nome + "']}]", pasta);
		bpmnService.execute(2L, 2L, 0, maria, ivs, null, true);
		BinariosToView ver = JSON2BpmnInstanciaVariavel.getAllCamposBinariosToView(ivs).values().iterator().next();
		assertEquals("nota_fiscal.txt", ver.getFileName());
		assertEquals(nome, ver.getFileNameInDisk());
		assertEquals("text/plain", instanciaVariavelService.getAnexo(ver.getIdInstanciaVar()).get("MIME_ANEXO"));

		// With 2 as the second argument the attachment row remains, keeping its name; with 1 it is
		// removed and getAnexo gives null.
		instanciaVariavelService.removerAnexo(ver.getIdInstanciaVar(), 2L, 2L);
		assertEquals("nota_fiscal", AnexoUtils.detectNameRealFile((String) instanciaVariavelService.getAnexo(ver.getIdInstanciaVar()).get("NOME_ANEXO")));
		instanciaVariavelService.removerAnexo(ver.getIdInstanciaVar(), 1L, 2L);
		assertNull(instanciaVariavelService.getAnexo(ver.getIdInstanciaVar()));
	}

	private Collection<BpmnInstanciaVariavel> convert(Long instancia, Map<Long, BpmnAcao> acoes, String json) throws Exception {
		return convert(instancia, acoes, json, temp);
	}

	private static Collection<BpmnInstanciaVariavel> convert(Long instancia, Map<Long, BpmnAcao> acoes, String json, File pasta)
			throws Exception {
		// The date format must match the dates written in the JSON.
		return JSON2BpmnInstanciaVariavel.convert(instancia, acoes, pasta.getPath(), json, new SimpleDateFormat("dd/MM/yyyy"));
	}
}
