/*
 * Stores per-user configuration entries identified by a key, each holding either a text value or a
 * binary value, and delegates persistence to the DAO.
 */
package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.dao.IBpmnConfigUsuarioDao;
import br.com.evravo.bpmn.model.BpmnConfigUsuario;
import br.com.evravo.bpmn.model.Usuario;

import java.util.List;
import java.util.Map;

public class BpmnConfigUsuarioService implements IBpmnConfigUsuarioService{

	private IBpmnConfigUsuarioDao dao;
	
	public BpmnConfigUsuarioService(IBpmnConfigUsuarioDao dao) {
		this.dao = dao;
	}

	@Override
	public void save(BpmnConfigUsuario configUsuario) {
		dao.save(configUsuario);
	}

	@Override
	public void update(BpmnConfigUsuario configUsuario) {
		dao.update(configUsuario);
	}
	
	/**
	 * Looks the entry up by user id and key first, then either updates the existing row with the
	 * new value or inserts a new one.
	 */
	@Override
	public void saveOrUpdateByKey(String key, Object value, Usuario usuario) {
		BpmnConfigUsuario config = getByUsuarioAndKey(usuario.getId(), key);

		if(config != null) {
			setValuesConfigUsuario(config, value);
			update(config);
		} else {
			save(constructObjConfigUsuario(key, value, usuario));
		}
	}

	@Override
	public void updateByKey(String key, Object value, Usuario usuario) {
		// Unlike saveOrUpdateByKey, no lookup is made first; the DAO receives a config carrying
		// only key, values and user.
		BpmnConfigUsuario config = new BpmnConfigUsuario();
		config.setChave(key);
		setValuesConfigUsuario(config, value);
		config.setUsuario(usuario);
		
		dao.updateByKey(config);	
	}
	
	@Override
	public BpmnConfigUsuario getByUsuarioAndKey(Long idUsuario, String key) {
		return dao.getByUsuarioAndKey(idUsuario, key);
	}
	
	@Override
	public List<Map<String, Object>> getByUsuario(Usuario usuario) {
		return dao.getByUsuario(usuario);
	}
	
	private BpmnConfigUsuario constructObjConfigUsuario(String key, Object value, Usuario usuario) {
		BpmnConfigUsuario config = new BpmnConfigUsuario();
		config.setChave(key);
		setValuesConfigUsuario(config, value);
		config.setUsuario(usuario);
		return config;
	}
	
	/**
	 * A String fills valor and a byte array fills valorBlob, and the other field is cleared. Any
	 * other type, such as an Integer, leaves both fields null.
	 */
	private void setValuesConfigUsuario(BpmnConfigUsuario config, Object value) {
		config.setValor(value instanceof String ? (String) value : null);
		config.setValorBlob(value instanceof byte[] ? (byte[]) value : null);
	}
}
