/*
 * Saves the actions of one filter so the stored set matches the given collection: stored actions
 * missing from it are deleted, then each entry is inserted or updated.
 */
package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.dao.IBpmnAcaoFiltroDao;
import br.com.evravo.bpmn.model.BpmnAcaoFiltro;

import java.util.Collection;
import java.util.LinkedList;

public class BpmnAcaoFiltroService implements IBpmnAcaoFiltroService{
  
  private IBpmnAcaoFiltroDao dao;

  public BpmnAcaoFiltroService(IBpmnAcaoFiltroDao dao) {
    this.dao = dao;
  }
  
  @Override
  public void saveOrUpdate(Collection<BpmnAcaoFiltro> acoes) {
    // Deletion runs first, using only ids the caller already holds, so the actions inserted below
    // are never removed. With ids 5 and 7 plus one new action, all other stored actions are
    // deleted, 5 and 7 are updated and the new one is inserted.
    deleteNotIn(acoes);
    for (BpmnAcaoFiltro acao : acoes) {
      if(acao.getId() == null){
        dao.insert(acao);
      }else{
        dao.update(acao);
      }
    }
  }
  
  private void deleteNotIn(Collection<BpmnAcaoFiltro> acoes){
    if(acoes != null && !acoes.isEmpty()){
      // The filter id comes from the first action, so all entries must share one filter; if none
      // has an id, every action of that filter is deleted.
      Long idFiltro = acoes.iterator().next().getFiltro().getId();
      Collection<Long> idsAcao = getIdsAcoesByCollection(acoes);
      if(idsAcao.isEmpty()){
        dao.deleteAll(idFiltro);
      }else{
        dao.deleteNotIn(idsAcao,idFiltro);
      }
    }
  }
  
  
  private Collection<Long> getIdsAcoesByCollection(Collection<BpmnAcaoFiltro> acoes){
    Collection<Long> idsAcoes = new LinkedList<Long>();
    for (BpmnAcaoFiltro acao : acoes) {
      if(acao.getId() != null){
        idsAcoes.add(acao.getId());
      }
    }
    return idsAcoes;
  }

}
