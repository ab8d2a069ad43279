/*
 * Holds the settings for generating signatures and anti-counterfeit codes: an int count and a list
 * of CryptoInfoBean entries, stored and returned as given.
 */
package com.renmevan.common.entity.ocs_bean.ocs_info;

import java.util.List;

//定义“数字签名”和“防伪码”生成资料
public class DocumentAssistBean {
    //干扰“数字签名 签名码项”和“数字签名 关联码项”的随机内容数量
    private int signMaxGen;
    //加密信息
    private List<CryptoInfoBean> cryptoInfo;

    /**
     * Plain int that reads 0 until set; the setter takes any value, negatives included, because no
     * range is checked.
     */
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
