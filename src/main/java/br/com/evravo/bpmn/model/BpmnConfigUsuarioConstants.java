/*
 * Holds three string keys used for per-user configuration entries.
 */
package br.com.evravo.bpmn.model;

public final class BpmnConfigUsuarioConstants {

    public static final String THEME_KEY = "theme";
    public static final String FOTO_USUARIO = "foto-usuario";
    public static final String OCULTAR_MARCADORES = "ocultarmarcadores";

}
