/*
 * Serializable holder whose only state is one public, mutable String field, orderNo.
 */
package com.renmevan.base.bean.pay;

import java.io.Serializable;

public class PayMsg implements Serializable {
    public String orderNo;
}
