/*
 * Reads and updates user accounts: lookups by login, by credentials, by login or e-mail and by
 * key, password-validity settings, and updates of e-mail, key and passwords. getByLogin and
 * getByCredentials map a row into a Usuario with the same columns. Writes go through the inherited
 * update, which adds audit keys, so their params are mutable HashMaps.
 */
package br.com.evravo.bpmn.dao.jdbc;

import br.com.evravo.bpmn.dao.IUsuarioDao;
import br.com.evravo.bpmn.model.Usuario;
import br.ufsm.fatec.si.legacy.crypto.SiPassword;

import com.googlecode.ehcache.annotations.Cacheable;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class UsuarioJdbcDao extends JdbcDaoSupport implements IUsuarioDao {

	protected UsuarioJdbcDao(NamedParameterJdbcTemplate jdbcTemplate, Long defaultUser) throws Exception {
		super(jdbcTemplate, defaultUser);
	}

	@Override
	public Usuario getByLogin(String login) {
		return this.queryForObject("getByLogin", Collections
				.singletonMap("login", login), new RowMapper<Usuario>() {
			@Override
			public Usuario mapRow(ResultSet rs, int rowNum) throws SQLException {
				Usuario usuario = new Usuario();
				usuario.setId(rs.getLong("ID"));
				usuario.setNome(rs.getString("NOME"));
				usuario.setLogin(rs.getString("LOGIN"));
				usuario.setAtivo(rs.getString("SITUACAO"));

				// A password is only set when its column is non-null, so a NULL leaves whatever
				// default Usuario holds; the same holds in getByCredentials.
				String senha = rs.getString("SENHA");
				if (senha != null) {
					usuario.setSenha(senha);
				}
				usuario.setDataAlteracaoSenha(rs.getDate("DT_ALT_SENHA"));

				String senhaWeb = rs.getString("SENHA_WEB");
				if (senhaWeb != null) {
					usuario.setSenhaWeb(senhaWeb);
				}
				usuario.setDataAlteracaoSenhaWeb(rs.getDate("DT_ALT_SENHA_WEB"));

				return usuario;
			}
		});
	}

	@Override
	public void updateEmail(Usuario usuario) {
		Map params = new HashMap();
		params.put("usuario", usuario.getId());
		params.put("email", usuario.getEmail());

		this.update("updateEmail", params);
	}

	@Override
	public Usuario getByCredentials(String login, String cleanPassword) {
		// The plain password is turned into its Database and DatabaseWeb formats, bound as "senha"
		// and "senhaWeb"; the query receives only these derived values, not the plain text.
		final SiPassword siPassword = new SiPassword(cleanPassword);
		final Map<String, Object> params = new HashMap<String, Object>(3);
		params.put("login", login);
		params.put("senha", siPassword.getPassword(SiPassword.Format.Database));
		params.put("senhaWeb",
				siPassword.getPassword(SiPassword.Format.DatabaseWeb));

		return this.queryForObject("getByCredentials", params, new RowMapper<Usuario>() {
			@Override
			public Usuario mapRow(ResultSet rs, int rowNum) throws SQLException {
				Usuario usuario = new Usuario();
				usuario.setId(rs.getLong("ID"));
				usuario.setNome(rs.getString("NOME"));
				usuario.setLogin(rs.getString("LOGIN"));
				usuario.setAtivo(rs.getString("SITUACAO"));

				String senha = rs.getString("SENHA");
				if (senha != null) {
					usuario.setSenha(senha);
				}
				usuario.setDataAlteracaoSenha(rs.getDate("DT_ALT_SENHA"));

				String senhaWeb = rs.getString("SENHA_WEB");
				if (senhaWeb != null) {
					usuario.setSenhaWeb(senhaWeb);
				}
				usuario.setDataAlteracaoSenhaWeb(rs.getDate("DT_ALT_SENHA_WEB"));

				return usuario;
			}
		});
	}

	@Override
	@Cacheable(cacheName = "geral")
	public Integer getNumDiasValidadeSenha(Boolean isSenhaWeb) {
		// isSenhaWeb is unboxed, so null throws a NullPointerException; true selects the web
		// query. Results are cached per argument in "geral".
		String sqlQueryName = isSenhaWeb ? "getNumDiasValidadeSenhaWeb"
				: "getNumDiasValidadeSenha";
		return this.queryForInt(sqlQueryName);
	}

	@Override
	@Cacheable(cacheName = "geral")
	public Map<String, Object> getNumDiasValidadeSenhas() {
		// The query takes no parameters, so an empty map is passed; the result is cached in
		// "geral".
		return this.queryForMap("getNumDiasValidadeSenhas",
				new HashMap<String, Object>(0));
	}

	@Override
	public Map<String, Object> getEmailByLoginOrEmail(String loginOrEmail) {
		Map<String, String> params = Collections.singletonMap("loginOrEmail",
				loginOrEmail);
		return this.queryForMap("getEmailByLoginOrEmail", params);
	}

	@Override
	public void updateKey(Long id, String key) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", id);
		params.put("key", key);

		this.update("updateKey", params);
	}

	@Override
	public Map<String, Object> getByKey(String key) {
		Map<String, String> params = Collections.singletonMap("key", key);
		return this.queryForMap("getByKey", params);
	}

	@Override
	public void updatePasswordEndKey(Long idUsuario, SiPassword passwordWeb,
			Boolean changeSI, SiPassword passwordSI) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", idUsuario);
		// Each password is rendered in the format it carries itself.
		params.put("passwordWeb",
				passwordWeb.getPassword(passwordWeb.getFormat()));
		// A null changeSI counts as false, and passwordSI is only read when changeSI is true, so
		// it may be null otherwise. If true, id, passwordWeb and passwordSI are bound and
		// updatePasswordEndSIEndKey runs; if false or null, only id and passwordWeb are bound and
		// updatePasswordEndKey runs.
		if (changeSI != null && changeSI) {
			params.put("passwordSI",
					passwordSI.getPassword(passwordSI.getFormat()));
		}

		String queryName = (changeSI != null && changeSI)
				? "updatePasswordEndSIEndKey"
				: "updatePasswordEndKey";
		this.update(queryName, params);
	}
}
