package com.renmevan.base.bean.ocs_bean.ocs_info;

import java.util.List;

public class DocumentAssistBean {

    private int signMaxGen;
    private List<CryptoInfoBean> cryptoInfo;

    public int getSignMaxGen() {
        return signMaxGen;
    }

    public void setSignMaxGen(int signMaxGen) {
        this.signMaxGen = signMaxGen;
    }

    public List<CryptoInfoBean> getCryptoInfo() {
        return cryptoInfo;
    }

    public void setCryptoInfo(List<CryptoInfoBean> cryptoInfo) {
        this.cryptoInfo = cryptoInfo;
    }

}
