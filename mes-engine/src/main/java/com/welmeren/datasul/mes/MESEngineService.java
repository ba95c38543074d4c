package com.welmeren.datasul.mes;

/**
 * <p>
 * Descrição: Interface do serviço, de mesmo nome, de integração com o WELMERENMes.
 * </p>
 */
public interface MESEngineService {

	/** Nome JNDI deste serviço. */
	public static final String JNDI_NAME = "welmeren.datasul.mes.MESEngineService"; //$NON-NLS-1$

	/**
	 * Recebe uma mensagem do WELMERENMes e devolve a resposta.
	 *
	 * @param inMsg Mensagem recebida do WELMERENMes.
	 * @return Mensagem de resposta ao WELMERENMes.
	 */
	String receiveMessage(String inMsg);

}
