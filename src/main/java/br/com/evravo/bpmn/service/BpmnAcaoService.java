/*
 * Reads the actions of an element in a process instance for a user through two DAO query families,
 * either for the Aberta situation only or for all situations. It also answers whether any action
 * exists by summing two counts, and runs autocomplete searches.
 */
package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.dao.IBpmnAcaoDao;
import br.com.evravo.bpmn.dao.jdbc.utils.AutoCompleteSQLUtils;
import br.com.evravo.bpmn.model.BpmnAcao;
import br.com.evravo.bpmn.model.BpmnInstanciaElemento;
import br.com.evravo.bpmn.model.Usuario;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class BpmnAcaoService implements IBpmnAcaoService{
  
  private IBpmnAcaoDao dao;

  
  public BpmnAcaoService(IBpmnAcaoDao dao) {
    this.dao = dao;
  }

  @Override
  public Collection<BpmnAcao> getByInstancia(Long idInstancia, Long idElemento, Usuario usuario) {
    // Only the Aberta situation is passed here, while the Readonly variant passes every value of
    // Situacao.
    Collection<String> situacoes = Collections.singletonList(BpmnInstanciaElemento.Situacao.Aberta.getValue());
    return dao.getByInstancia(idInstancia, idElemento, usuario, situacoes);
  }
  
  @Override
  public Collection<BpmnAcao> getByInstanciaReadonly(Long idInstancia, Long idElemento, Usuario usuario) {
    return dao.getByInstancia(idInstancia, idElemento, usuario, BpmnInstanciaElemento.Situacao.getValues());
  }
  
  @Override
  public Boolean hasAcaoAberta(Long instancia, Long elemento, Usuario usuario){
    // Adds the counts from both queries, so the result is true if either finds at least one; for
    // example, counts of 0 and 2 give a total of 2 and true.
    int total = dao.countByInstanciaX(instancia, elemento, usuario).intValue() + dao.countByInstancia(instancia, elemento, usuario).intValue();
    return total > 0;
  }
  
  @Override
  public List<Map<String,Object>> getToAutocomplete(Long acao, Integer maxResults, String value){
    Map<String,Object> fatorClob = dao.getFatorClob(acao);
    String sql = AutoCompleteSQLUtils.buildToSearch(dao.detectDatabase(), fatorClob, maxResults);
    Map params = Collections.singletonMap("value",value.toLowerCase());
    return dao.queryForListFromSQL(sql,params);
  }

  @Override
  public Collection<BpmnAcao> getByInstanciaX(Long idInstancia, Long idElemento, Usuario usuario) {
    Collection<String> situacoes = Collections.singletonList(BpmnInstanciaElemento.Situacao.Aberta.getValue());
    return dao.getByInstanciaX(idInstancia, idElemento, usuario, situacoes);
  }
  
  @Override
  public Collection<BpmnAcao> getByInstanciaReadonlyX(Long idInstancia, Long idElemento, Usuario usuario) {
    return dao.getByInstanciaX(idInstancia, idElemento, usuario, BpmnInstanciaElemento.Situacao.getValues());
  }
  
  
  
}
