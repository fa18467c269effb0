// Stand-in for the UnionPay SDK's alias table com.unionpay.utils.c (proprietary, not served): an
// empty map, so every name resolves to itself.
package com.unionpay.utils;

import java.util.HashMap;

public class c extends HashMap<String, String> {
}
