package com.app.sdk;

import javax.net.ServerSocketFactory;
import javax.net.ssl.SSLContext;

public abstract class SslServer<E> extends SocketServerBase<E> implements ParamHolder {
    private SslConfig config;
    private ServerSocketFactory socketFactory;

    @Override
    public SslConfig getParam() {
        // Creates a default config on first use, so getParam() never returns null, even after
        // setParam(null).
        if (config == null) {
            config = new SslConfig();
        }
        return config;
    }

    @Override
    public void setParam(SslConfig config) {
        this.config = config;
    }

    @Override
    public ServerSocketFactory getSocketFactory() {
        return socketFactory;
    }

    @Override
    public void start() {
        try {
            // The context and wrapped socket factory are built before super.start(), so
            // getSocketFactory() is set by then. Any failure goes to addError and the server is
            // not started.
            SSLContext tlsContext = getParam().createContext(this);
            SslParameters socketModifier = getParam().getParameters();
            socketModifier.setContext(getContext());
            socketFactory = new RegisteringServerSocketFactory(socketModifier, tlsContext.getServerSocketFactory());
            super.start();
        } catch (Exception e) {
            addError(e.getMessage(), e);
        }
    }
}
