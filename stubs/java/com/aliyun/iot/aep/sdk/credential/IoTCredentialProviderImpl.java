// Stand-in for the Aliyun IoT credential SDK (not served): "iotAuth" provider backed by a credential manager.
package com.aliyun.iot.aep.sdk.credential;

import com.aliyun.iot.aep.sdk.apiclient.hook.IoTAuthProvider;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManage;

public class IoTCredentialProviderImpl implements IoTAuthProvider {
    private final IoTCredentialManage credentialManage;

    public IoTCredentialProviderImpl(IoTCredentialManage credentialManage) {
        this.credentialManage = credentialManage;
    }
}
