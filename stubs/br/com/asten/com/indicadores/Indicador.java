/*
 * Stand-in for Asten's Indicador (br.com.asten.com.indicadores), which can't be had
 * here: the metrics the indicators server computes. It only compiles for now.
 */
package br.com.asten.com.indicadores;

public class Indicador {
}
