/*
 * Read-only description of a resource through four getters, the last returning a ResourceSpec.
 */
package com.app.sdk;

public interface ResourceDescriptor
{
    String getName();                   //名字

    String getVersion();                //版本号

    String getNamespace();              //空间

    ResourceSpec getSpec(); //返回资源的各参数
}
