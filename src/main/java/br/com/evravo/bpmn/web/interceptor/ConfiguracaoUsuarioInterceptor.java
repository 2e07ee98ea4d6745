/*
 * Keeps a signed-in user's key/value settings in the HTTP session, so each request can read them
 * without asking the service again. On every request, preHandle looks for the map in the session.
 * If it is missing and a user is in the session (read through UsuarioInterceptor.get), preHandle
 * builds the map from the service's rows. It then writes the result back with set, which stores
 * null when no settings were found.
 */
package br.com.evravo.bpmn.web.interceptor;

import br.com.evravo.bpmn.model.Usuario;
import br.com.evravo.bpmn.service.IBpmnConfigUsuarioService;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;
import org.springframework.web.util.WebUtils;

public class ConfiguracaoUsuarioInterceptor extends HandlerInterceptorAdapter {

	/* Faz parte dos atributos de sessão, mas guarda o mapa no formato chave/valor */
	public static final String ATTRIBUTE_NAME = ConfiguracaoUsuarioInterceptor.class.getName() + ".configuracoes";

	private IBpmnConfigUsuarioService configUsuarioService;

	public ConfiguracaoUsuarioInterceptor(IBpmnConfigUsuarioService configUsuarioService) {
		this.configUsuarioService = configUsuarioService;
	}

	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object o) throws Exception {
		// Verifica na sessão as configurações, para evitar acessos desnecessários
		Map<String, String> mapConfig = get(request);
		// The map is built at most once per session. When the user has no settings, the map stays
		// null, so the service is queried again on each later request.
		if (mapConfig == null) {
			Usuario usuario = UsuarioInterceptor.get(request);
			if (usuario != null) {
				// mapConfig is null here, so constructMap returns null when the service gives no
				// rows.
				mapConfig = constructMap(mapConfig, usuario);
			}
		}

		set(request, mapConfig);
		// This interceptor never blocks the request.
		return Boolean.TRUE;
	}

	public static Map<String, String> get(HttpServletRequest request) {
		return (Map<String, String>) WebUtils.getSessionAttribute(request, ATTRIBUTE_NAME);
	}

	public static void set(HttpServletRequest request, Map<String, String> mapConfig) {
		WebUtils.setSessionAttribute(request, ATTRIBUTE_NAME, mapConfig);
	}

	@SuppressWarnings("unchecked")
	private Map<String, String> constructMap(Map<String, String> mapConfig, Usuario usuario) {
		List<Map<String, Object>> configs = configUsuarioService.getByUsuario(usuario);
		if (configs != null && !configs.isEmpty()) {
			// LinkedHashMap keeps the service's row order. If two rows share a CHAVE, the later
			// row's VALOR wins.
			mapConfig = new LinkedHashMap<String, String>();

			for (Map<String, Object> config : configs) {
				String chave = (String) config.get("CHAVE");
				String valor = (String) config.get("VALOR");
				mapConfig.put(chave, valor);
			}
		}
		return mapConfig;
	}
}
