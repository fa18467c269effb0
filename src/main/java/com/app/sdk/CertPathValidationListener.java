/*
 * Callback used during certificate path checking that inspects one certificate and throws to
 * reject it.
 */
package com.app.sdk;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.path.CertPathValidationException;

public interface CertPathValidationListener extends TreeNode {
    void validateCertificate(SetTreeNode setTreeNode, X509CertificateHolder x509CertificateHolder) throws CertPathValidationException;
}
