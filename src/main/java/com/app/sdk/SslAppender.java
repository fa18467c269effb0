/*
 * Configures a socket receiver to use TLS. A lazily created SSL configuration builds the context.
 * validateConfig turns that context into a socket factory before the superclass checks the rest,
 * and createSocketFactory hands that factory out.
 */
package com.app.sdk;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;

public class SslAppender extends SocketReceiver implements ParamHolder {
  private SslConfiguration sslConfig;
  private SocketFactory socketFactory;
  
  @Override
  public SslConfiguration getParam() {
    // Created on first access, so callers that never set a configuration still get defaults.
    if (sslConfig == null) {
      sslConfig = new SslConfiguration();
    }
    return sslConfig;
  }
  
  @Override
  public void setParam(SslConfiguration sslConfig) {
    this.sslConfig = sslConfig;
  }
  
  @Override
  public boolean validateConfig() {
    try {
      // Any exception while the context or parameters are built is recorded through addError and
      // makes validation return false. In that case the superclass check is skipped.
      SSLContext sslContext = getParam().createContext(this);
      SslParametersConfiguration parameters = getParam().getParameters();
      parameters.setContext(getContext());
      socketFactory = new ConfigurableSslSocketFactory(parameters, sslContext.getSocketFactory());
      return super.validateConfig();
    } catch (Exception e) {
      addError(e.getMessage(), e);
      return false;
    }
  }
  
  @Override
  public SocketFactory createSocketFactory() {
    // Stays null until validateConfig has succeeded.
    return socketFactory;
  }
}
