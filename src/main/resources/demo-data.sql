-- Dados de demonstração: dois usuários, um processo com uma versão, seus elementos,
-- um formulário de tarefa e três instâncias com passos abertos.
-- Senhas: maria (web maria123, SI si-maria), joao (web joao123, SI si-joao).

INSERT INTO PAR_INSTITUICAO (NOME, CODIGO, SITE, VALIDADE_SENHA, VALIDADE_SENHA_WEB)
VALUES ('Evravo', 'EVR', 'https://www.evravo.com.br', 180, 90);

INSERT INTO USUARIOS (ID, LOGIN, NOME, EMAIL, SITUACAO, SENHA, DT_ALT_SENHA, SENHA_WEB, DT_ALT_SENHA_WEB) VALUES
(1, 'maria', 'Maria Silva', 'maria@evravo.com.br', 'A', '20007D0C12011E0E', SYSDATE - 10,
	'626E3C805E77EEB472C42C6BE607BE2AF7AC5C08FD7050F278E0330FE81ABF57', SYSDATE - 10);
INSERT INTO USUARIOS (ID, LOGIN, NOME, EMAIL, SITUACAO, SENHA, DT_ALT_SENHA, SENHA_WEB, DT_ALT_SENHA_WEB) VALUES
(2, 'joao', 'João Souza', 'joao@evravo.com.br', 'A', '20007D0B1C1218', SYSDATE - 30,
	'8681D505CB1B0344D0C7AA3C0E655C7E3A5ADD0F0960C1D142070A64CACAB031', SYSDATE - 30);

INSERT INTO TAB_ESTRUTURADA (COD_TABELA, ITEM_TABELA, DESCRICAO) VALUES
(11002, 1, 'Edit'), (11002, 2, 'Label'), (11002, 3, 'Memo'), (11002, 4, 'Combo'),
(11002, 5, 'Combo multisseleção'), (11002, 6, 'Checkbox'), (11002, 7, 'Radio group'),
(11002, 8, 'Anexo'), (11002, 9, 'Autocompletar'), (11002, 10, 'Grid'),
(11003, 1, 'Compras');

INSERT INTO BPMN_PROCESSO (ID_PROCESSO, DESCRICAO, OBSERVACAO, GRUPO_ITEM)
VALUES (1, 'Solicitação de compra', 'Pedido de compra de material', 1);
INSERT INTO BPMN_VERSAO (ID_VERSAO, ID_PROCESSO, COD_VERSAO, IND_ELIMINADO) VALUES (1, 1, 1, 'N');
INSERT INTO BPMN_MENU (ID_MENU, ID_MENU_SUP, DESCRICAO, ID_VERSAO, ORDEM) VALUES
(1, NULL, 'Processos', NULL, 1), (2, 1, 'Solicitação de compra', 1, 1);

INSERT INTO BPMN_ELEMENTO (ID_ELEMENTO, ID_VERSAO, DESCRICAO, TP_ELEMENTO) VALUES
(1, 1, 'Início', 'S'), (2, 1, 'Preencher pedido', 'T'), (3, 1, 'Aprovar pedido', 'T'), (4, 1, 'Fim', 'E');
INSERT INTO BPMN_MAPA_NAVEGACAO (ID_MAPA, ID_VERSAO, ID_ELEM_ORIGEM, ID_ELEM_DESTINO, TP_DESTINO_EL) VALUES
(1, 1, 1, 2, 'T'), (2, 1, 2, 3, 'T'), (3, 1, 3, 4, 'E');
-- maria inicia e vê o processo; joao aprova
INSERT INTO BPMN_PERMISSAO (ID_PERMISSAO, ID_VERSAO, ID_ELEMENTO, ID_USUARIO) VALUES
(1, 1, NULL, 1), (2, 1, 3, 2);

-- Formulário: o pedido (descrição, valor, data de entrega) e a aprovação
INSERT INTO BPMN_VARIAVEL (ID_VARIAVEL, ID_VERSAO, NOME_VARIAVEL, DESCR_VARIAVEL, TIPO_DADO, IND_VETOR) VALUES
(1, 1, 'descricao', 'Descrição do pedido', 'A', 'N'),
(2, 1, 'valor', 'Valor estimado', 'N', 'N'),
(3, 1, 'dataEntrega', 'Data de entrega', 'D', 'N'),
(4, 1, 'aprovado', 'Pedido aprovado', 'A', 'N'),
(5, 1, 'fornecedor', 'Fornecedor', 'A', 'N'),
(6, 1, 'itens', 'Itens', 'A', 'S'),
(7, 1, 'quantidades', 'Quantidades', 'N', 'S'),
(8, 1, 'orcamento', 'Orçamento', 'B', 'N'),
(9, 1, 'observacao', 'Observação', 'A', 'N');
INSERT INTO BPMN_CAMPO (ID_CAMPO, DESCR_CAMPO, TIPO_CAMPO_ITEM, VL_CHECKED, VL_UNCHECKED, IND_REQUIRED) VALUES
(1, 'Descrição', 3, NULL, NULL, 'S'),
(2, 'Valor', 3, NULL, NULL, 'N'),
(3, 'Data de entrega', 3, NULL, NULL, 'N'),
(4, 'Aprovado', 6, 'S', 'N', 'N'),
(7, 'Orçamento', 8, NULL, NULL, 'S');
-- Autocompletar: tabela;coluna pesquisada;coluna de retorno;chave (a tabela FORNECEDOR, abaixo)
INSERT INTO BPMN_CAMPO (ID_CAMPO, DESCR_CAMPO, TIPO_CAMPO_ITEM, FATOR_CLOB)
VALUES (5, 'Fornecedor', 9, 'FORNECEDOR;NOME;CNPJ;ID_FORNECEDOR');
-- Componentes XML: uma grade com os itens e as quantidades (chave: itens) e um Edit da observação
INSERT INTO BPMN_CAMPO (ID_CAMPO, DESCR_CAMPO, TIPO_CAMPO_ITEM, XML) VALUES
(6, 'Itens', 10, '<component><description>Itens</description><required>true</required>'
	|| '<source><id>6</id><nameVariable>itens</nameVariable></source><target><id>6</id><nameVariable>itens</nameVariable></target>'
	|| '<grid><key><nameVariable>itens</nameVariable></key><type>C</type><columns>'
	|| '<variable><column><nameVariable>itens</nameVariable></column></variable>'
	|| '<variable><column><nameVariable>quantidades</nameVariable></column></variable></columns></grid></component>'),
(8, 'Observação', 1, '<component><description>Observação</description>'
	|| '<source><id>9</id><nameVariable>observacao</nameVariable></source><target><id>9</id><nameVariable>observacao</nameVariable></target>'
	|| '<position><x>1</x><y>8</y></position></component>');
INSERT INTO BPMN_ACAO (ID_ACAO, ID_ELEMENTO, ID_CAMPO, SEQUENCIA, ID_ORIGEM, ID_DESTINO) VALUES
(1, 2, 1, 1, 1, 1), (2, 2, 2, 2, 2, 2), (3, 2, 3, 3, 3, 3),
(4, 3, 1, 1, 1, NULL), (5, 3, 4, 2, 4, 4),
(6, 2, 5, 4, NULL, 5), (7, 2, 6, 5, 6, 6), (8, 2, 7, 6, 8, 8), (9, 2, 8, 7, 9, 9);

CREATE TABLE FORNECEDOR (ID_FORNECEDOR NUMBER(10) PRIMARY KEY, NOME VARCHAR2(100), CNPJ VARCHAR2(20));
INSERT INTO FORNECEDOR (ID_FORNECEDOR, NOME, CNPJ) VALUES
(1, 'Móveis Santa Maria', '11.111.111/0001-11'), (2, 'Papelaria Central', '22.222.222/0001-22'),
(3, 'Móveis Pampa', '33.333.333/0001-33');

-- Instâncias: 1 e 2 criadas por maria (pedido a preencher; 2 assumido por ela), 3 aguardando aprovação
INSERT INTO BPMN_INSTANCIA (ID_INSTANCIA, ID_VERSAO, ID_USUARIO, SITUACAO, DT_ALTERACAO)
VALUES (DBSM.SEQ_BPMN_INSTANCIA.NEXTVAL, 1, 1, 'A', SYSDATE);
INSERT INTO BPMN_INSTANCIA (ID_INSTANCIA, ID_VERSAO, ID_USUARIO, SITUACAO, DT_ALTERACAO)
VALUES (DBSM.SEQ_BPMN_INSTANCIA.NEXTVAL, 1, 1, 'A', SYSDATE);
INSERT INTO BPMN_INSTANCIA (ID_INSTANCIA, ID_VERSAO, ID_USUARIO, SITUACAO, DT_ALTERACAO)
VALUES (DBSM.SEQ_BPMN_INSTANCIA.NEXTVAL, 1, 1, 'A', SYSDATE);
INSERT INTO BPMN_INSTANCIA_ELE (ID_INSTANCIA_ELE, ID_INSTANCIA, ID_ELEMENTO, SITUACAO, ID_USUARIO_RESP, LOOP_ITERACAO, DT_ALTERACAO) VALUES
(1, 1, 2, 'A', NULL, 0, SYSDATE), (2, 2, 2, 'A', 1, 0, SYSDATE),
(3, 3, 2, 'P', 1, 0, SYSDATE), (4, 3, 3, 'A', NULL, 0, SYSDATE);
INSERT INTO BPMN_INSTANCIA_VAR (ID_INSTANCIA_VAR, ID_INSTANCIA, ID_VARIAVEL, FATOR_CHAR, FATOR_NUM, FATOR_DATA) VALUES
(DBSM.SEQ_BPMN_INSTANCIA_VAR.NEXTVAL, 3, 1, 'Compra de dez cadeiras', NULL, NULL);
INSERT INTO BPMN_INSTANCIA_VAR (ID_INSTANCIA_VAR, ID_INSTANCIA, ID_VARIAVEL, FATOR_CHAR, FATOR_NUM, FATOR_DATA) VALUES
(DBSM.SEQ_BPMN_INSTANCIA_VAR.NEXTVAL, 3, 2, NULL, 1500, NULL);
INSERT INTO BPMN_INSTANCIA_VAR (ID_INSTANCIA_VAR, ID_INSTANCIA, ID_VARIAVEL, FATOR_CHAR, FATOR_NUM, ID_AUTO_COMPLETAR) VALUES
(DBSM.SEQ_BPMN_INSTANCIA_VAR.NEXTVAL, 3, 5, NULL, NULL, 2);
INSERT INTO BPMN_INSTANCIA_VAR (ID_INSTANCIA_VAR, ID_INSTANCIA, ID_VARIAVEL, FATOR_CHAR, FATOR_NUM, ID_AUTO_COMPLETAR) VALUES
(DBSM.SEQ_BPMN_INSTANCIA_VAR.NEXTVAL, 3, 6, 'Cadeira', NULL, NULL);
INSERT INTO BPMN_INSTANCIA_VAR (ID_INSTANCIA_VAR, ID_INSTANCIA, ID_VARIAVEL, FATOR_CHAR, FATOR_NUM, ID_AUTO_COMPLETAR) VALUES
(DBSM.SEQ_BPMN_INSTANCIA_VAR.NEXTVAL, 3, 7, NULL, 10, NULL);
-- Como o servidor de cálculo ao criar a instância: uma linha vazia por variável simples (não vetor, não binária)
INSERT INTO BPMN_INSTANCIA_VAR (ID_INSTANCIA_VAR, ID_INSTANCIA, ID_VARIAVEL)
SELECT DBSM.SEQ_BPMN_INSTANCIA_VAR.NEXTVAL, I.ID_INSTANCIA, V.ID_VARIAVEL
FROM BPMN_INSTANCIA I JOIN BPMN_VARIAVEL V ON V.ID_VERSAO = I.ID_VERSAO
WHERE V.IND_VETOR = 'N' AND V.TIPO_DADO <> 'B' AND NOT EXISTS
	(SELECT 1 FROM BPMN_INSTANCIA_VAR X WHERE X.ID_INSTANCIA = I.ID_INSTANCIA AND X.ID_VARIAVEL = V.ID_VARIAVEL);
INSERT INTO BPMN_INSTANCIA_SEND (ID_INSTANCIA_SEND, ID_INSTANCIA_ELE, ID_USUARIO, LOOP_ITERACAO)
VALUES (DBSM.SEQ_BPMN_INSTANCIA_SEND.NEXTVAL, 3, 1, 0);
