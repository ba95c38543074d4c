package com.welmeren.datasul.mes;

import com.datasul.framework.dcl.exception.DatasulRuntimeException;
import com.datasul.framework.dcl.exception.Layer;
import com.datasul.framework.dcl.persistence.GenericDelegate;
import com.datasul.framework.dcl.persistence.ServiceLocator;

import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * <p>
 * Descrição: Delegate, de mesmo nome, de integração com o WELMERENMes.
 * </p>
 */
public class MESEngineServiceDelegate extends GenericDelegate {

	/** Logger. */
	private static transient Logger log = Logger.getLogger(MESEngineServiceDelegate.class);

	/**
	 * {@inheritDoc}
	 */
	public MESEngineServiceDelegate(final boolean lazyToNull) {
		super(lazyToNull);
	}

	/**
	 * {@inheritDoc}
	 */
	public MESEngineServiceDelegate(final boolean lazyToNull, final boolean remote, final Properties prop) {
		super(lazyToNull, remote, prop);
	}

	/**
	 * {@inheritDoc}
	 */
	public MESEngineServiceDelegate(final boolean lazyToNull, final boolean remote) {
		super(lazyToNull, remote);
	}

	/**
	 * Retorna a instância do serviço de integração com o WELMERENMes.
	 *
	 * @return Serviço de integração com o WELMERENMes.
	 */
	private MESEngineService getBean() {
		MESEngineService beanSession = null;
		try {
			if (remote) {
				beanSession = (MESEngineService) ServiceLocator.getJavaInstance().getRemoteSession(MESEngineService.class, properties, MESEngineService.JNDI_NAME);
			} else {
				beanSession = (MESEngineService) ServiceLocator.getJavaInstance().getLocalSession(MESEngineService.class, properties, MESEngineService.JNDI_NAME);
			}
		} catch (final Exception e) {
			log.error(e);
			throw new DatasulRuntimeException(Layer.PERSISTENCE, e);
		}
		return beanSession;

	}

	/**
	 * Recebe uma mensagem do WELMERENMes e devolve a resposta.
	 *
	 * @param inMsg Mensagem recebida do WELMERENMes.
	 * @return Mensagem de resposta ao WELMERENMes.
	 */
	public String receiveMessage(final String inMsg) {
		final MESEngineService bservice = getBean();
		return bservice.receiveMessage(inMsg);
	}

}
