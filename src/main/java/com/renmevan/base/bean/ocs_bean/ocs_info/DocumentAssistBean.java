/*
 * Holds an int signMaxGen and a list of CryptoInfo beans; the int starts at 0 and the list at null
 * until their setters run.
 */
package com.renmevan.base.bean.ocs_bean.ocs_info;

import com.renmevan.base.bean.ocfbean.CryptoInfo;

import java.util.List;

public class DocumentAssistBean {

    private int signMaxGen;
    private List<CryptoInfo> cryptoInfo;

    public int getSignMaxGen() {
        return signMaxGen;
    }

    public void setSignMaxGen(int signMaxGen) {
        this.signMaxGen = signMaxGen;
    }

    public List<CryptoInfo> getCryptoInfo() {
        return cryptoInfo;
    }

    public void setCryptoInfo(List<CryptoInfo> cryptoInfo) {
        this.cryptoInfo = cryptoInfo;
    }

}
