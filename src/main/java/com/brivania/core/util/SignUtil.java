/*
 * Builds a request signature from a parameter map and a secret key.
 */
package com.brivania.core.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SignUtil {

    public static String sign(Map<String, String> parameters, String secretKey) {

        // A null or empty map returns "" without using the key.
        if (null == parameters || parameters.isEmpty()) {
            return "";
        }

        List<String> keys = new ArrayList<>();
        for (String key : parameters.keySet()) {
            keys.add(key);
        }

        // Keys are sorted in natural String order and joined as key=value pairs separated by &;
        // e.g. {b=2, a=1} gives "a=1&b=2". That string goes through DigestUtil.digest. Then "&"
        // and the secret key are appended, and the result is MD5-hashed.
        Collections.sort(keys);

        StringBuilder paramBuilder = new StringBuilder();
        Iterator<String> keyIterator = keys.iterator();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            String value = StringUtils.nullToEmpty(parameters.get(key));
            // key=value&
            paramBuilder.append(key);
            paramBuilder.append("=");
            paramBuilder.append(value);

            if (keyIterator.hasNext()) {
                paramBuilder.append("&");
            }
        }
        String paramString = DigestUtil.digest(paramBuilder.toString());
        LogUtil.logDebug(paramString);
        paramString += "&" + secretKey;
        return Md5Util.md5(paramString);
    }
}
