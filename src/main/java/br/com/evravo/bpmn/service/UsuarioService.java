/*
 * Implements user account rules on top of an injected user DAO. Plain lookups and updates pass
 * straight through, while the system password and the web password are each checked by converting
 * the clear text with SiPassword into a stored format and comparing it with the user's stored
 * value. Expiry is derived from the user's last-change dates and day limits read from the DAO.
 * Password updates convert the new clear text into one or both formats before handing them to the
 * DAO.
 */
package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.dao.IUsuarioDao;
import br.com.evravo.bpmn.model.Usuario;
import br.com.evravo.lib.utils.DateUtils;
import br.ufsm.fatec.si.legacy.crypto.SiPassword;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class UsuarioService implements IUsuarioService {

	private Logger logger = Logger.getLogger(UsuarioService.class.getName());

	private IUsuarioDao dao;

	public UsuarioService(IUsuarioDao dao) {
		this.dao = dao;
	}

	@Override
	public Usuario getByLogin(String username) {
		return dao.getByLogin(username);
	}

	@Override
	public Usuario getByCredentials(String username, String cleanPassword) {
		return dao.getByCredentials(username, cleanPassword);
	}

	@Override
	public Boolean isUsingSenha(Usuario usuario, String senhaClean) {
		// A match is string equality between the converted clear text and the stored value; the
		// stored value is never decoded.
		String senhaOfuscadaToCompare = new SiPassword(senhaClean).getPassword(SiPassword.Format.Database);
		String senhaOfuscada = usuario.getSenhaOfuscada();

		// A user with no stored value never matches, and the method returns false after a warning
		// instead of throwing.
		if (senhaOfuscada == null) {
			logger.warn("Senha ofuscada nula. Continuando mesmo assim...");
			return Boolean.FALSE;
		}
		return senhaOfuscada.equals(senhaOfuscadaToCompare);
	}

	@Override
	public Boolean isObrigatoriaAlteracaoSenha(Usuario usuario) {
		// A null last-change date means the password was never changed, which counts as a forced
		// change.
		return usuario.getDataAlteracaoSenha() == null;
	}

	@Override
	public Boolean isUsingSenhaWeb(Usuario usuario, String senhaWebClean) {
		String senhaWebOfuscadaToCompare = new SiPassword(senhaWebClean).getPassword(SiPassword.Format.DatabaseWeb);
		String senhaWebOfuscada = usuario.getSenhaWebOfuscada();

		if (senhaWebOfuscada == null) {
			logger.warn("Senha web ofuscada nula. Continuando mesmo assim...");
			return Boolean.FALSE;
		}
		return senhaWebOfuscada.equals(senhaWebOfuscadaToCompare);
	}

	@Override
	public Boolean isObrigatoriaAlteracaoSenhaWeb(Usuario usuario) {
		return usuario.getDataAlteracaoSenhaWeb() == null;
	}

	@Override
	public Boolean isSenhaExpirada(Usuario usuario) {
		// A forced change counts as expired, and returning here also guarantees the change date
		// used below is non-null.
		if (isObrigatoriaAlteracaoSenha(usuario)) {
			return Boolean.TRUE;
		}
		// FALSE selects the system password limit, and isSenhaWebExpirada passes TRUE for the web
		// one; a missing limit means the password never expires.
		Integer numDiasValidade = dao.getNumDiasValidadeSenha(Boolean.FALSE);
		if (numDiasValidade == null) {
			logger.info("Numero de dias de validade da senha é null. Vamos continuar...");
			return Boolean.FALSE;
		}
		Date dataAlteracaoSenha = usuario.getDataAlteracaoSenha();
		// The comparison is strict, so with a limit of 90 a difference of exactly 90 is still
		// valid and 91 is expired.
		return (DateUtils.getDateDifference(new Date(), dataAlteracaoSenha) > numDiasValidade);
	}

	@Override
	public Boolean isSenhaWebExpirada(Usuario usuario) {
		if (isObrigatoriaAlteracaoSenhaWeb(usuario)) {
			return Boolean.TRUE;
		}
		Integer numDiasValidade = dao.getNumDiasValidadeSenha(Boolean.TRUE);
		if (numDiasValidade == null) {
			logger.info("Numero de dias de validade da senha web é null. Vamos continuar...");
			return Boolean.FALSE;
		}
		Date dataAlteracaoSenhaWeb = usuario.getDataAlteracaoSenhaWeb();
		// Same rule as isSenhaExpirada, using the web change date and the web limit.
		return (DateUtils.getDateDifference(new Date(), dataAlteracaoSenhaWeb) > numDiasValidade);
	}

	@Override
	public Map<String, Object> getEmailByLoginOrEmail(String emailOrUsername) {
		return dao.getEmailByLoginOrEmail(emailOrUsername);
	}

	@Override
	public void updateKey(Long id, String key) {
		dao.updateKey(id, key);
	}

	@Override
	public Map<String, Object> getByKey(String key) {
		return dao.getByKey(key);
	}

	@Override
	public void updatePasswordEndKey(Long idUsuario, String senhaClean, Boolean changeSI) {
		// A null new password makes the call a no-op, and nothing is written.
		if (senhaClean != null) {
			SiPassword passwordWeb = new SiPassword(senhaClean);
			passwordWeb = passwordWeb.convertTo(SiPassword.Format.DatabaseWeb);

			SiPassword passwordSI = null;
			// The web format is always produced, but the system format only when changeSI is TRUE;
			// otherwise passwordSI stays null, and changeSI, possibly null, is passed to the DAO
			// unchanged.
			if (changeSI != null && changeSI) {
				passwordSI = new SiPassword(senhaClean);
				passwordSI = passwordSI.convertTo(SiPassword.Format.Database);
			}
			dao.updatePasswordEndKey(idUsuario, passwordWeb, changeSI, passwordSI);
		}
	}

	@Override
	public Boolean isCurrentPassword(Usuario usuario, String senhaClean) {
		// Either stored password is accepted as the current one; the || skips the web check when
		// the system password already matches.
		return (isUsingSenha(usuario, senhaClean) || isUsingSenhaWeb(usuario, senhaClean));
	}

	@Override
	public void updatePasswordEndKey(Usuario usuario, String senhaAntiga, String novaSenhaClean, Boolean changeSI) {
		// Verification precedes the update, so a wrong old password leaves both stored passwords
		// unchanged.
		if (!isCurrentPassword(usuario, senhaAntiga)) {
			throw new IllegalArgumentException("Senha antiga não confere!");
		}
		updatePasswordEndKey(usuario.getId(), novaSenhaClean, changeSI);
	}

	@Override
	public Map<String, Date> getDataExpiracaoSenhas(Usuario usuario) {

		// Both limits arrive in one map; casting to Number accepts any numeric column type, and a
		// missing key yields null.
		Map<String, Object> mapNumDiasValidade = dao.getNumDiasValidadeSenhas();

		Number numDiasValidadeSenhaWeb = (Number) mapNumDiasValidade.get("VALIDADE_SENHA_WEB");
		Number numDiasValidadeSenha = (Number) mapNumDiasValidade.get("VALIDADE_SENHA");

		Map<String, Date> result = new HashMap<String, Date>();

		// Each entry is null when the user has no change date or the matching limit is absent.
		result.put("EXPIRACAO_SENHA", calculaDiasParaExpiracaoSenha(usuario.getDataAlteracaoSenha(), numDiasValidadeSenha));
		result.put("EXPIRACAO_SENHA_WEB", calculaDiasParaExpiracaoSenha(usuario.getDataAlteracaoSenhaWeb(), numDiasValidadeSenhaWeb));

		return result;

	}

	@Override
	public void updateEmail(Usuario usuario) {
		dao.updateEmail(usuario);
	}

	/**
	 * Adds numDias calendar days to the change date, so day 10 plus a limit of 30 gives the date
	 * 30 days later, rolling into the next month as needed. intValue truncates any fractional
	 * limit.
	 */
	private Date calculaDiasParaExpiracaoSenha(Date data, Number numDias) {
		if (data != null && numDias != null) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(data);
			calendar.add(Calendar.DATE, numDias.intValue());
			return calendar.getTime();
		}
		return null;
	}

}
