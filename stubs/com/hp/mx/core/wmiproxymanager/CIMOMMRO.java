/*
 * Plain stand-in for the management server's class of the same name, written for this project.
 * It carries the members the property pages call, plus a constructor for the registry lookup.
 */
package com.hp.mx.core.wmiproxymanager;

import com.hp.mx.nodesecurity.MxCredential;

/**
 * The link between a managed system and one WBEM agent (CIM object manager) that serves it,
 * with the credential to use on that agent.
 */
public class CIMOMMRO {

   private ManagementAgentObject m_mao;
   private MxCredential m_credential;

   /**
    * @param mao ManagementAgentObject the agent.
    * @param credential MxCredential the credential for the agent; null if none is known.
    */
   public CIMOMMRO(ManagementAgentObject mao, MxCredential credential) {
      m_mao = mao;
      m_credential = credential;
   }

   /**
    * @return ManagementAgentObject the agent.
    */
   public ManagementAgentObject getMao() {
      return m_mao;
   }

   /**
    * @return MxCredential the credential for the agent, or null if none is known.
    */
   public MxCredential getNodeCredential() {
      return m_credential;
   }
}
